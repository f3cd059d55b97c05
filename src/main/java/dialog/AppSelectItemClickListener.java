/*
 * Item click handler for the app picker grid: it reads the AppInfo at the clicked position from
 * the adapter and hands its package name, with the stored game, name and flags, to
 * GameLauncher.launchGame.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.melviza.booster.model.AppInfo;
import com.melviza.booster.model.Game;

public final class AppSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final Context context;
    public final Game game;
    public final String gameName;
    public final boolean logEnabled;
    public final boolean showHint;

    public AppSelectItemClickListener(Context context, Game game, String gameName, boolean logEnabled, boolean showHint) {
        this.context = context;
        this.game = game;
        this.gameName = gameName;
        this.logEnabled = logEnabled;
        this.showHint = showHint;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The cast assumes the grid's adapter holds AppInfo items, as
        // GameLauncher.AppSelectAdapter does.
        GameLauncher.launchGame(context, game, ((AppInfo) parent.getAdapter().getItem(position)).packageName, gameName, logEnabled, showHint);
    }
}
