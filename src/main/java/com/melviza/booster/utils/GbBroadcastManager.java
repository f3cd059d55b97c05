/*
 * Sends and receives in-app game state broadcasts through a lazily created singleton that wraps
 * LocalBroadcastManager. A sender puts a type extra of "state", the game id and the GameState
 * parcelable under one action. GameStateChangedListener filters on that action, dispatches by type
 * to onGameStateChanged or onBoostStatesChanged, and drops any intent that lacks the extras its
 * type needs. GameStateChangedAdapter supplies empty callbacks, so a subclass overrides only the
 * one it needs.
 */
package com.melviza.booster.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.melviza.booster.model.GameState;

import java.util.ArrayList;

import app.system.AppContextHolder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class GbBroadcastManager {
    private static final String ACTION_GAME_STATE_CHANGED = "GbBroadcastManager.ACTION_GAME_STATE_CHANGED";
    private static final String KEY_TYPE = "type";
    private static final String TYPE_STATE = "state";
    private static final String TYPE_BOOST = "boost";
    private static final String KEY_GID = "gid";
    private static final String KEY_GAME_STATE = "game_state";
    private static final String KEY_STATE_CHANGED_LIST = "state_changed_list";

    /**
     * Bound to the context AppContextHolder holds when the singleton is first created, so that
     * context must exist before the first getInstance call.
     */
    public final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getContext());
    public static GbBroadcastManager instance;

    /**
     * Lazily creates the instance. The null check is repeated inside the lock, so callers that
     * race past the first check still construct only one instance.
     */
    public static GbBroadcastManager getInstance() {
        if (instance == null) {
            synchronized (GbBroadcastManager.class) {
                if (instance == null) {
                    instance = new GbBroadcastManager();
                }
            }
        }
        return instance;
    }

    public final void sendGameStateChanged(@NonNull GameState gameState) {
        Intent intent = new Intent(ACTION_GAME_STATE_CHANGED)
                .putExtra(KEY_TYPE, TYPE_STATE)
                .putExtra(KEY_GID, gameState.gid)
                .putExtra(KEY_GAME_STATE, gameState);
        this.broadcastManager.sendBroadcast(intent);
    }

    /**
     * Varargs form; calling it with no receivers does nothing.
     */
    public final void unregisterReceivers(BroadcastReceiver... receivers) {
        for (BroadcastReceiver receiver : receivers) {
            this.broadcastManager.unregisterReceiver(receiver);
        }
    }

    public static class GameStateChangedAdapter extends GameStateChangedListener {
        @Override
        public void onBoostStatesChanged(@NonNull ArrayList<String> stateChangedList) {
        }

        @Override
        public void onGameStateChanged(@NonNull GameState gameState) {
        }
    }

    public static abstract class GameStateChangedListener extends BroadcastReceiver {
        public abstract void onBoostStatesChanged(@NonNull ArrayList<String> p0);

        public abstract void onGameStateChanged(@NonNull GameState p0);

        @Override
        public final void onReceive(Context context, Intent intent) {
            // An intent with a null action, a different action or no type extra is ignored.
            if (intent.getAction() == null) return;
            if (!intent.getAction().equals(GbBroadcastManager.ACTION_GAME_STATE_CHANGED)) {
                return;
            }
            if (!intent.hasExtra(GbBroadcastManager.KEY_TYPE)) return;

            String type = intent.getStringExtra(GbBroadcastManager.KEY_TYPE);
            if (GbBroadcastManager.TYPE_STATE.equals(type)) {
                // The gid extra must be present even though only the parcelable is read; a missing
                // or null GameState also stops delivery.
                if (!intent.hasExtra(GbBroadcastManager.KEY_GID)) return;
                GameState gameState = intent.getParcelableExtra(GbBroadcastManager.KEY_GAME_STATE);
                if (gameState == null) return;
                this.onGameStateChanged(gameState);
            } else {
                // Any type other than "state" or "boost" is silently ignored.
                if (GbBroadcastManager.TYPE_BOOST.equals(type)) {
                    if (!intent.hasExtra(GbBroadcastManager.KEY_STATE_CHANGED_LIST)) return;
                    @SuppressWarnings("unchecked")
                    ArrayList<String> stateChangedList = (ArrayList<String>) intent.getSerializableExtra(GbBroadcastManager.KEY_STATE_CHANGED_LIST);
                    if (stateChangedList == null) return;
                    this.onBoostStatesChanged(stateChangedList);
                }
            }
        }
    }
}
