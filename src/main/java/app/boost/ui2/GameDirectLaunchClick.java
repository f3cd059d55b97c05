/*
 * Click handler that marks the direct-launch hint as read for one game and then launches that game
 * through GameLauncher.
 */
package app.boost.ui2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.model.Game;

import java.util.Locale;

import listener.ViewClickListener;
import dialog.GameLauncher;

public final class GameDirectLaunchClick extends ViewClickListener {

    public final Game game;
    public final Context context;

    public GameDirectLaunchClick(Context context, Game game) {
        this.game = game;
        this.context = context;
    }

    @Override
    public final void onViewClick(@NonNull View v) {
        Locale.getDefault();
        // The flag key is per game, built from the gid plus a fixed suffix; apply writes
        // asynchronously, so the launch below does not wait for the disk write.
        AppSessionStore.getPreferences().edit().putBoolean(game.gid + "_game_direct_launch_hint_readed", true).apply();
        GameLauncher.launchOrSelectGame(context, game, true, false);
    }
}
