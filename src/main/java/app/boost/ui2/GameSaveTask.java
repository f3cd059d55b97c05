/*
 * Saves one fetched game to the local database on a background thread and then, back on the main
 * thread, decides which game to boost. A grade-1 game with a valid parent gid is redirected to its
 * parent. The parent's entry for the region is boosted if the database has it; otherwise the
 * parent is fetched again through DeepLinkHandler. Other games are boosted only when the stored
 * action is "accelerate_game". Every routing parameter comes from the GameFetchCallback that
 * created the task.
 */
package app.boost.ui2;

import android.os.AsyncTask;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.response.SingleGameResponse;
import com.melviza.booster.ui.activity.GbSchemeActivity;

import java.util.Collections;

import app.system.DataValidator;
import games.GameSyncHelper;

// 保存游戏信息
public final class GameSaveTask extends AsyncTask<Void, Void, Void> {
    public final SingleGameResponse response;
    public final GameFetchCallback callback;

    public GameSaveTask(GameFetchCallback cb, SingleGameResponse response) {
        this.callback = cb;
        this.response = response;
    }

    @Override
    public final Void doInBackground(Void... voids) {
        Game game = response.game;
        // A failure in any of the three writes is reported and swallowed, so onPostExecute still
        // runs and routing goes on with the game taken from the response.
        try {
            //同步游戏库
            GameSyncHelper.syncGames(Collections.singletonList(game));
            AppDatabase.getInstance().gameDao().upsertAll(Collections.singletonList(game));
            AppDatabase.getInstance().gameDao().upsertGame(game);
        } catch (Exception e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void v) {
        super.onPostExecute(v);
        GbSchemeActivity activity = callback.activity;
        if (!activity.isFinishing()) {
            Game game = response.game;
            int gameGrade = game.grade;
            String region = callback.region;
            // This branch ignores the action, so a grade-1 game with a valid parent gid is
            // redirected to its parent whatever action was requested.
            if (gameGrade == 1 && DataValidator.isValid(response.game.parentGid)) {
                Game parentGame = AppDatabase.getInstance().gameDao().getGame(response.game.parentGid);
                // A missing parent row and a parent without an entry for the region both lead to a
                // fresh fetch of the parent gid with the same parameters.
                if (parentGame == null || parentGame.getAreaGame(region) == null) {
                    DeepLinkHandler.fetchGameInfo(
                            callback.activity,
                            response.game.parentGid,
                            callback.action,
                            callback.source,
                            callback.tag,
                            callback.referrer,
                            callback.extraA,
                            callback.extraB,
                            callback.trigger,
                            callback.autoStart
                    );
                } else {
                    Game parentAreaGame = parentGame.getAreaGame(region);
                    DeepLinkHandler.boostGame(activity, parentAreaGame, callback.source, callback.autoStart, callback.tag, callback.referrer, callback.extraA, callback.extraB);
                }

            } else if (callback.action.equals("accelerate_game")) {
                // Falls back to the fetched game itself when it has no entry for the region, so a
                // boost still happens.
                Game areaGame = response.game.getAreaGame(region);
                if (areaGame == null) {
                    areaGame = response.game;
                }
                DeepLinkHandler.boostGame(activity, areaGame, callback.source, callback.autoStart, callback.tag, callback.referrer, callback.extraA, callback.extraB);
            }
        }
    }
}
