package app.database.dao;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.melviza.booster.model.BoostListGame;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.GameConfig;
import com.melviza.booster.model.IgnoreInstallGame;
import com.melviza.booster.model.TopSearchGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Database access for {@link Game} related tables.
 */
public abstract class GameDao {
    // region games

    public abstract void insertGame(Game g);

    public abstract void updateGame(Game g);

    /**
     * A null list does nothing. Elements are upserted in order, and a null element throws at
     * g.online. One list at a time: the catalogue's refresh and the games tab's page upsert from
     * two threads, and each game's check-then-insert must not interleave with another's.
     */
    public synchronized void upsertAll(List<Game> games) {
        if (games == null) return;

        for (Game g : games) {
            upsertGame(g);
        }
    }

    /**
     * Both lists are read before anything is cleared, so they reflect the tables as they were when
     * the refresh began.
     */
    @SuppressLint("UseSparseArrays")
    public void refresh() {
        ArrayList<Game> onlineGames = getOnlineGames();
        ArrayList<Game> gameList = getGameList();

        clearIgnoreInstalls();
        replaceBoostGames(onlineGames);
        replaceTopSearchGames(gameList);
    }

    /**
     * Listed means online with state 0 or 2 to 8; state 1, negatives and values above 8 are
     * unlisted. An unlisted game loses its boost and game rows, plus its ignore-install row when
     * flagged, before the update-or-insert. A listed game gains those entries after it.
     */
    public final void upsertGame(Game g) {
        boolean listed = g.online && (g.state == 0 || g.state > 1 && g.state <= 8);
        if (!listed) {
            deleteBoostByGid(g.gid);
            deleteGameByGid(g.gid);
            if (g.ignoreInstall) {
                deleteIgnoreInstallByGid(g.gid);
            }
        }

        // Updates when a row with this gid is counted, otherwise inserts.
        if (countByGid(g.gid) > 0) {
            updateGame(g);
        } else {
            insertGame(g);
        }

        if (listed) {
            insertBoost(new BoostListGame(g.gid));
            if (g.ignoreInstall) {
                insertIgnoreInstall(new IgnoreInstallGame(g.gid));
            }
        }
    }

    public abstract void deleteGameByGid(String gid);

    public abstract Game getGame(String gid);

    public abstract ArrayList<Game> getOnlineGames();

    public abstract ArrayList<Game> getAllGames();

    public abstract int countGames();

    public abstract int countByGid(String gid);

    public abstract LiveData<List<Game>> observeGames();

    public abstract ArrayList<Game> getGameList();

    // endregion

    // region configs
    public abstract void insertConfig(GameConfig config);

    public abstract GameConfig getConfig(int gid);
    // endregion

    // region boosts
    public abstract LiveData<List<BoostListGame>> observeBoosts();

    public abstract void insertBoost(BoostListGame boost);

    public abstract void deleteBoostByGid(String gid);

    public abstract ArrayList<Game> getBoostGames();

    public abstract void clearBoosts();

    public void replaceBoostGames(List<Game> games) {
        clearBoosts();
        upsertAll(games);
    }
    // endregion

    // region top_search
    public abstract ArrayList<Game> getTopSearchGames();

    public abstract void clearTopSearch();

    public abstract void insertTopSearch(ArrayList<TopSearchGame> topSearchGames);

    /**
     * games must be non-null: upsertAll accepts null, but the loop below does not. Top-search
     * entries are written in list order.
     */
    public void replaceTopSearchGames(List<Game> games) {
        clearTopSearch();
        upsertAll(games);
        ArrayList<TopSearchGame> topSearchGames = new ArrayList<>();
        for (Game g : games) {
            topSearchGames.add(new TopSearchGame(g.gid));
        }
        insertTopSearch(topSearchGames);
    }
    // endregion

    // region ignore_installs

    public abstract void insertIgnoreInstall(IgnoreInstallGame ignoreInstallGame);

    public abstract void clearIgnoreInstalls();

    public abstract ArrayList<IgnoreInstallGame> getIgnoreInstallGames();

    public abstract void deleteIgnoreInstallByGid(String gid);
    // endregion
}
