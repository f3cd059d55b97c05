/*
 * Gives Room access to the games, game_config, boost, top_search and ignore_install tables for the
 * rest of the app. Each write runs inside its own database transaction, and each read acquires a
 * pooled RoomSQLiteQuery, walks its cursor and releases both in a finally block. The private
 * helpers insert, execute, queryGames, queryStrings and queryInt hold that shared pattern, so most
 * overrides are one line. readGame turns a games row back into a Game and is also what the two
 * LiveData observers run again whenever their tables change. No DAO call may be made from inside a
 * suspending transaction, because the helpers assert this first.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.database.AppDatabase_Impl;
import com.melviza.booster.model.BoostListGame;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.GameConfig;
import com.melviza.booster.model.IgnoreInstallGame;
import com.melviza.booster.model.TopSearchGame;

import app.data.GameJsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The games, game_config, boost, top_search and ignore_install tables, through the insert
 * adapters and statements beside it. Nullable columns left NULL keep the field's default.
 */
public final class GameDaoImpl extends GameDao {
    /**
     * The adapters and prepared statements are built once per DAO on the same database and reused
     * by every call, so they must not be shared with another database instance.
     */
    public final AppDatabase_Impl __db;
    public final GameInsertAdapter __insertionAdapterOfGame;
    public final GameUpdateQuery __updateAdapterOfGame;
    public final GameConfigInsertAdapter __insertionAdapterOfGameConfig;
    public final BoostSearchInsertAdapter __insertionAdapterOfBoost;
    public final TopSearchInsertAdapter __insertionAdapterOfTopSearch;
    public final IgnoreInstallInsertAdapter __insertionAdapterOfIgnoreInstall;
    public final TopSearchDeleteQuery __preparedStmtOfDeleteGameByGid;
    public final TopSearchDeleteQuery __preparedStmtOfClearTopSearch;
    public final BoostDeleteQuery __preparedStmtOfDeleteBoostByGid;
    public final BoostDeleteQuery __preparedStmtOfClearBoosts;
    public final IgnoreInstallDeleteQuery __preparedStmtOfDeleteIgnoreInstallByGid;

    /**
     * The int passed to GameUpdateQuery, BoostSearchInsertAdapter, TopSearchDeleteQuery and
     * BoostDeleteQuery picks a variant inside those classes, which is why one class fills two
     * fields here with 0 and 1.
     */
    public GameDaoImpl(AppDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfGame = new GameInsertAdapter(__db);
        this.__updateAdapterOfGame = new GameUpdateQuery(__db, 1);
        this.__insertionAdapterOfGameConfig = new GameConfigInsertAdapter(__db);
        this.__insertionAdapterOfBoost = new BoostSearchInsertAdapter(__db, 0);
        this.__insertionAdapterOfTopSearch = new TopSearchInsertAdapter(__db);
        this.__insertionAdapterOfIgnoreInstall = new IgnoreInstallInsertAdapter(__db);
        this.__preparedStmtOfDeleteGameByGid = new TopSearchDeleteQuery(__db, 1);
        this.__preparedStmtOfClearTopSearch = new TopSearchDeleteQuery(__db, 0);
        this.__preparedStmtOfDeleteBoostByGid = new BoostDeleteQuery(__db, 0);
        this.__preparedStmtOfClearBoosts = new BoostDeleteQuery(__db, 1);
        this.__preparedStmtOfDeleteIgnoreInstallByGid = new IgnoreInstallDeleteQuery(__db);
    }

    // region writes

    @Override
    public final void insertGame(Game g) {
        // Fails fast when called from a coroutine's suspending transaction, where a blocking
        // transaction on this thread could deadlock.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful is only reached when insert returns normally, so if it
            // throws, endTransaction in the finally block rolls the insert back.
            __insertionAdapterOfGame.insert(g);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wraps the superclass's upsert logic in one transaction, so whatever reads and writes it does
     * are committed or rolled back together.
     */
    @Override
    public final void upsertGame(Game g) {
        __db.beginTransaction();
        try {
            super.upsertGame(g);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void updateGame(Game g) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The update adapter matches the row by the entity's key; if no row matches, nothing
            // changes and no error is raised.
            __updateAdapterOfGame.handle(g);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void insertConfig(GameConfig config) {
        insert(__insertionAdapterOfGameConfig, config);
    }

    @Override
    public final void insertBoost(BoostListGame boost) {
        insert(__insertionAdapterOfBoost, boost);
    }

    /**
     * The whole list goes in one transaction: one failing row rolls back every row inserted before
     * it, and an empty list commits nothing.
     */
    @Override
    public final void insertTopSearch(ArrayList<TopSearchGame> topSearchGames) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTopSearch.insert(topSearchGames);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void insertIgnoreInstall(IgnoreInstallGame ignoreInstallGame) {
        insert(__insertionAdapterOfIgnoreInstall, ignoreInstallGame);
    }

    @Override
    public final void deleteGameByGid(String gid) {
        execute(__preparedStmtOfDeleteGameByGid, gid);
    }

    @Override
    public final void deleteBoostByGid(String gid) {
        execute(__preparedStmtOfDeleteBoostByGid, gid);
    }

    /**
     * A null gid makes execute bind nothing, as the clear statements need no argument.
     */
    @Override
    public final void clearBoosts() {
        execute(__preparedStmtOfClearBoosts, null);
    }

    @Override
    public final void clearTopSearch() {
        execute(__preparedStmtOfClearTopSearch, null);
    }

    @Override
    public final void deleteIgnoreInstallByGid(String gid) {
        execute(__preparedStmtOfDeleteIgnoreInstallByGid, gid);
    }

    @Override
    public final void clearIgnoreInstalls() {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs raw SQL on the writable database instead of a prepared statement, inside the
            // same begin/success/end pattern as the other writes.
            __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM ignore_install");
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Shared body for the single-entity inserts; the unchecked raw call is needed because one
     * helper serves adapters of different entity types.
     */
    @SuppressWarnings("unchecked")
    private void insert(androidx.room.EntityInsertionAdapter adapter, Object value) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            adapter.insert(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs a prepared statement, binding gid to its one placeholder when the statement has one.
     */
    private void execute(androidx.room.SharedSQLiteStatement statement, String gid) {
        __db.assertNotSuspendingTransaction();
        // acquire hands back the statement shared by this SharedSQLiteStatement, so it must be
        // released afterwards, which the finally block does even when the update throws.
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Binding happens before the transaction begins, so only the execution runs inside it.
        if (gid != null) {
            _stmt.bindString(1, gid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction so the statement returns to its pool only once the
            // commit or rollback is done.
            statement.release(_stmt);
        }
    }
    // endregion

    // region reads

    @Override
    public final Game getGame(String gid) {
        // When several rows share a gid, the first row the cursor returns wins; an unknown gid
        // gives null.
        ArrayList<Game> games = queryGames("SELECT * FROM games WHERE gid = ?", gid);
        return games.isEmpty() ? null : games.get(0);
    }

    @Override
    public final ArrayList<Game> getOnlineGames() {
        // Only rows whose online column is 1 come back, in seq order, so equal seq values have no
        // fixed order between them.
        return queryGames("SELECT * FROM games WHERE online = 1 ORDER BY seq", null);
    }

    @Override
    public final ArrayList<Game> getAllGames() {
        return queryGames("SELECT * FROM games", null);
    }

    @Override
    public final ArrayList<Game> getGameList() {
        // Games are matched by gid membership in top_search, so a top_search gid with no games row
        // is left out and no order is given.
        return queryGames("SELECT * FROM games WHERE gid IN (SELECT gid FROM top_search)", null);
    }

    @Override
    public final ArrayList<Game> getBoostGames() {
        return queryGames(BOOST_GAMES, null);
    }

    @Override
    public final ArrayList<Game> getTopSearchGames() {
        // Delegates to getGameList, so both methods always run the same query.
        return getGameList();
    }

    @Override
    public final ArrayList<IgnoreInstallGame> getIgnoreInstallGames() {
        ArrayList<IgnoreInstallGame> result = new ArrayList<>();
        // Each ignore_install row becomes an IgnoreInstallGame holding just its gid.
        for (String gid : queryStrings("SELECT gid FROM ignore_install")) {
            result.add(new IgnoreInstallGame(gid));
        }
        return result;
    }

    @Override
    public final int countGames() {
        // COUNT always yields one row, so queryInt's fallback of 0 is not needed here.
        return queryInt("SELECT COUNT(*) FROM games", null);
    }

    @Override
    public final int countByGid(String gid) {
        return queryInt("SELECT COUNT(gid) FROM games WHERE gid = ?", gid);
    }

    @Override
    public final GameConfig getConfig(int appVersion) {
        // The version is bound as a long through a one-argument query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_config WHERE appVersion = ?", 1);
        _statement.bindLong(1, appVersion);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = __db.query(_statement);
        try {
            // Returns null when no row has that appVersion; with several, only the first is read.
            if (!cursor.moveToFirst()) return null;
            GameConfig config = new GameConfig();
            config.appVersion = cursor.getInt(cursor.getColumnIndexOrThrow("appVersion"));
            // The fetch times are read as strings as stored, with no parsing here.
            config.localBoostListFetchTime = cursor.getString(cursor.getColumnIndexOrThrow("localBoostListFetchTime"));
            config.allGameTab1FetchTime = cursor.getString(cursor.getColumnIndexOrThrow("allGameTab1FetchTime"));
            config.allGameTab2FetchTime = cursor.getString(cursor.getColumnIndexOrThrow("allGameTab2FetchTime"));
            config.allGameTab3FetchTime = cursor.getString(cursor.getColumnIndexOrThrow("allGameTab3FetchTime"));
            return config;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * The boost list, refreshed whenever the games or boost table changes.
     */
    @Override
    public final LiveData<List<Game>> observeGames() {
        // Passing both tables means a change to either the games rows or the boost list makes the
        // LiveData rerun BOOST_GAMES; false means the query does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"games", "boost"}, false,
                (Callable<List<Game>>) () -> queryGames(BOOST_GAMES, null));
    }

    @Override
    public final LiveData<List<BoostListGame>> observeBoosts() {
        // Watches only boost, so edits to games do not refresh this list.
        return __db.getInvalidationTracker().createLiveData(new String[] {"boost"}, false, (Callable<List<BoostListGame>>) () -> {
            ArrayList<BoostListGame> result = new ArrayList<>();
            for (String gid : queryStrings("SELECT gid FROM boost")) {
                result.add(new BoostListGame(gid));
            }
            return result;
        });
    }

    /**
     * Shared by getBoostGames and observeGames so the one-time read and the observed list always
     * use the same filter and seq order.
     */
    public static final String BOOST_GAMES = "SELECT * FROM games WHERE gid IN (SELECT gid FROM boost) ORDER BY seq";

    private ArrayList<Game> queryGames(String sql, String arg) {
        // The argument count follows arg: null means a query without a placeholder, anything else
        // is bound to placeholder 1; a query with a placeholder called with null gets nothing
        // bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindString(1, arg);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = __db.query(_statement);
        try {
            // The list is sized from the cursor's row count up front, and an empty result gives an
            // empty list, never null.
            ArrayList<Game> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readGame(cursor));
            }
            return result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads column 0 of each row, so the SQL must select the wanted text column first.
     */
    private ArrayList<String> queryStrings(String sql) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = __db.query(_statement);
        try {
            ArrayList<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
            return result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns column 0 of the first row, or 0 when the cursor is empty.
     */
    private int queryInt(String sql, String arg) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindString(1, arg);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = __db.query(_statement);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    /**
     * The inverse of GameInsertAdapter's binding: lists and objects come back from their JSON
     * text, packages from their comma-joined text.
     */
    public static Game readGame(Cursor cursor) {
        // Every column is looked up by name, so a missing column throws from getColumnIndexOrThrow
        // instead of reading the wrong slot.
        Game game = new Game();
        int i;
        i = cursor.getColumnIndexOrThrow("gid");
        if (!cursor.isNull(i)) game.gid = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("name");
        if (!cursor.isNull(i)) game.name = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("subname");
        if (!cursor.isNull(i)) game.subname = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("shortName");
        if (!cursor.isNull(i)) game.shortName = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("prefix");
        if (!cursor.isNull(i)) game.prefix = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("grade");
        // Integer columns are read without a NULL check, unlike the text columns, which are only
        // copied when present.
        game.grade = cursor.getInt(i);
        i = cursor.getColumnIndexOrThrow("asSubName");
        if (!cursor.isNull(i)) game.asSubName = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("subs");
        // subs holds nested games as JSON text that GameJsonUtil parses back into objects.
        if (!cursor.isNull(i)) game.subs = GameJsonUtil.parseGames(cursor.getString(i));
        i = cursor.getColumnIndexOrThrow("parentGid");
        if (!cursor.isNull(i)) game.parentGid = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("packages");
        // packages and packagePrefix are handed to GameJsonUtil.split even when NULL, so that
        // method decides what an empty column becomes.
        game.packages = GameJsonUtil.split(cursor.getString(i));
        i = cursor.getColumnIndexOrThrow("packagePrefix");
        game.packagePrefix = GameJsonUtil.split(cursor.getString(i));
        i = cursor.getColumnIndexOrThrow("iconUrl");
        if (!cursor.isNull(i)) game.iconUrl = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("seq");
        game.seq = cursor.getInt(i);
        i = cursor.getColumnIndexOrThrow("dualChannel");
        // Flags are stored as integers: any nonzero value reads as true, so 0 is false and 1 or 2
        // are both true.
        game.dualChannel = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("online");
        game.online = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("ignoreInstall");
        game.ignoreInstall = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("launchUri");
        if (!cursor.isNull(i)) game.launchUri = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("onlineTimestamp");
        // onlineTimestamp is read as a long, so values past the int range come back whole.
        game.onlineTimestamp = cursor.getLong(i);
        i = cursor.getColumnIndexOrThrow("boostable");
        game.boostable = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("unboostableReason");
        if (!cursor.isNull(i)) game.unboostableReason = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("showBoostEffect");
        game.showBoostEffect = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("isSingleLine");
        game.isSingleLine = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("oversea");
        game.oversea = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("cornerBadge");
        if (!cursor.isNull(i)) game.cornerBadge = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("dialog");
        // dialog, tags, gamePings and gameExtra come back from JSON text through their own
        // GameJsonUtil parsers, and only when the column is not NULL.
        if (!cursor.isNull(i)) game.dialog = GameJsonUtil.parseDialogInfos(cursor.getString(i));
        i = cursor.getColumnIndexOrThrow("devOptionsConfig");
        game.devOptionsConfig = cursor.getInt(i);
        i = cursor.getColumnIndexOrThrow("singleBoost");
        game.singleBoost = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("googlePlayUrl");
        if (!cursor.isNull(i)) game.googlePlayUrl = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("tags");
        if (!cursor.isNull(i)) game.tags = GameJsonUtil.parseGameTags(cursor.getString(i));
        i = cursor.getColumnIndexOrThrow("autoSelect");
        game.autoSelect = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("lockRegionUI");
        game.lockRegionUI = cursor.getInt(i) != 0;
        i = cursor.getColumnIndexOrThrow("gameRegion");
        if (!cursor.isNull(i)) game.gameRegion = cursor.getString(i);
        i = cursor.getColumnIndexOrThrow("gamePings");
        if (!cursor.isNull(i)) game.gamePings = GameJsonUtil.parseGamePings(cursor.getString(i));
        i = cursor.getColumnIndexOrThrow("state");
        game.state = cursor.getInt(i);
        i = cursor.getColumnIndexOrThrow("gameExtra");
        if (!cursor.isNull(i)) game.gameExtra = GameJsonUtil.parseGameExtra(cursor.getString(i));
        i = cursor.getColumnIndexOrThrow("freeType");
        game.freeType = cursor.getInt(i);
        i = cursor.getColumnIndexOrThrow("freeIconType");
        game.freeIconType = cursor.getInt(i);
        // The returned Game is a new object each call; changing it does not change the table until
        // it is written back.
        return game;
    }
    // endregion
}
