/*
 * Drives GameLaunchUtils on a plain AppCompatActivity that Robolectric builds, with a fresh game
 * from game() each time and Returning.user() resetting stored prefs and session first. With the
 * developer-settings flag on, checkDeveloperOptions must show a dialog and start nothing. With the
 * API server running, the same call must start BoostDetailActivity2 for the game's gid, found by
 * polling through Returning.await. A row click on a saved game must leave its stored state at 0.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;
import com.melviza.booster.ui.activity.BoostDetailActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import app.boost.ui2.GameLaunchUtils;

/**
 * Tapping boost on a game: with developer options on, a game that checks them gets the warning
 * and no boost; otherwise the boost limit is asked of the server and the boost screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {

    /**
     * Builds a new game on each call, so no test sees another's changes; packages is copied into
     * an ArrayList, which unlike List.of's list can be changed.
     */
    static Game game() {
        Game game = new Game();
        game.gid = "10001";
        game.name = "Sky Raiders";
        game.boostable = true;
        game.ignoreInstall = true;
        game.packages = new java.util.ArrayList<>(java.util.List.of("com.example.skyraiders"));
        game.packagePrefix = new java.util.ArrayList<>();
        // Every test uses this value; only the first test also sets the system flag.
        game.devOptionsConfig = 1;
        return game;
    }

    @Test
    public void developerOptionsOnWarnsInsteadOfBoosting() {
        Returning.user();
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Sets the developer-settings flag through the activity's own content resolver before the
        // check runs, so the check finds it on.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        GameLaunchUtils.checkDeveloperOptions(0, activity, game());
        // Checked at once, with no wait: the dialog must already be up when checkDeveloperOptions
        // returns, and nothing may have been started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void boostTapOpensTheBoostScreen() throws Exception {
        // Started before the tap and stopped in the finally block, so it stops even when an
        // assertion fails.
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.user();
            Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            GameLaunchUtils.checkDeveloperOptions(0, activity, game());
            Intent[] next = new Intent[1];
            // The one-slot array lets the lambda keep the intent it found; both the activity and
            // the application are polled because the launch may go through either context.
            boolean started = Returning.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                    || (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
            // On failure the message carries the latest dialog and the tail of the app's log.
            assertTrue("nothing started; dialog: " + ShadowDialog.getLatestDialog() + "\n" + Returning.appLog(), started);
            assertEquals(BoostDetailActivity2.class.getName(), next[0].getComponent().getClassName());
            // The gid extra is the "10001" that game() set.
            assertEquals("10001", next[0].getStringExtra("gid"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void ignoreInstallRowIsSavedAsInstalled() {
        Returning.user();
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Game game = game();
        // The row must exist first, since the check reads it back by gid.
        AppDatabase.getInstance().gameDao().upsertGame(game);
        GameLaunchUtils.GameClickListener row = new GameLaunchUtils.GameClickListener();
        row.setGame(game);
        row.onClick(new View(activity));
        // Read right after the click with no wait, so the click's save must already be done.
        assertEquals(0, AppDatabase.getInstance().gameDao().getGame("10001").state);
    }
}
