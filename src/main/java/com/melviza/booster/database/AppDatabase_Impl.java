/*
 * Defines the SQLite database behind the app's data layer on top of Room. It declares nine tables,
 * creates them, drops them, checks them when opened, and hands out the data access objects. Room
 * calls createOpenHelper, whose delegate creates the tables on a fresh file. On every open the
 * delegate turns on foreign keys and starts change tracking, and onValidateSchema compares each
 * table found on disk with the expected layout. The TABLES array is shared by the drop and clear
 * paths and matches the tracker's table list. The four DAO getters each build their object once
 * per database instance and share this instance's lock.
 */
package com.melviza.booster.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.EventLogDao;
import app.database.dao.EventLogDaoImpl;
import app.database.dao.GameDao;
import app.database.dao.GameDaoImpl;
import app.database.dao.NoticeDao;
import app.database.dao.NoticeDaoImpl;
import app.database.dao.SearchHistoryDao;
import app.database.dao.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Lists every table in the schema; dropAllTables and clearAllTables both loop over it, so a
     * table added to createAllTables but not here would survive a destructive reset or a clear.
     */
    public static final String[] TABLES = {"games", "game_config", "boost", "top_search", "search_history", "notice", "ignore_install", "speed_test", "event"};

    /**
     * Each DAO cache is filled on first request by its getter; volatile makes an instance built on
     * one thread visible to the unlocked null check in the getter on another thread.
     */
    public volatile GameDaoImpl gameDaoInstance;
    public volatile NoticeDaoImpl noticeDaoInstance;
    public volatile SearchHistoryDaoImpl searchDaoInstance;
    public volatile EventLogDaoImpl eventLogDaoInstance;

    /**
     * Tracks the same nine names as TABLES; the two empty maps declare no table aliases and no
     * views, so observers of a table left out of this list would never hear about writes to it.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "games", "game_config", "boost", "top_search", "search_history", "notice", "ignore_install", "speed_test", "event");
    }

    /**
     * Returns the helper Room opens this file with: a RoomOpenHelper around the schema delegate
     * below, carrying schema version 14 and an identity hash that Room stores in the file and
     * checks on later opens to catch a schema changed without a version change.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 14 is the schema version; raising it for a schema change makes Room need a
        // migration path from whatever version is stored on the device.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(14) {
            // Runs on a new database; every statement uses IF NOT EXISTS, so running it again over
            // existing tables does no harm, and every column type, NOT NULL flag and key here must
            // match onValidateSchema or the open fails validation.
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // games is keyed by the text gid; its NOT NULL integer columns need a value on
                // every insert, while its TEXT columns other than gid may stay null.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `games` (`gid` TEXT NOT NULL, `name` TEXT, `subname` TEXT, `shortName` TEXT, `prefix` TEXT, `grade` INTEGER NOT NULL, `asSubName` TEXT, `subs` TEXT, `parentGid` TEXT, `packages` TEXT, `packagePrefix` TEXT, `iconUrl` TEXT, `seq` INTEGER NOT NULL, `dualChannel` INTEGER NOT NULL, `online` INTEGER NOT NULL, `ignoreInstall` INTEGER NOT NULL, `launchUri` TEXT, `onlineTimestamp` INTEGER NOT NULL, `boostable` INTEGER NOT NULL, `unboostableReason` TEXT, `showBoostEffect` INTEGER NOT NULL, `isSingleLine` INTEGER NOT NULL, `oversea` INTEGER NOT NULL, `cornerBadge` TEXT, `dialog` TEXT, `devOptionsConfig` INTEGER NOT NULL, `singleBoost` INTEGER NOT NULL, `googlePlayUrl` TEXT, `tags` TEXT, `autoSelect` INTEGER NOT NULL, `lockRegionUI` INTEGER NOT NULL, `gameRegion` TEXT, `gamePings` TEXT, `state` INTEGER NOT NULL, `gameExtra` TEXT, `freeType` INTEGER NOT NULL, `freeIconType` INTEGER NOT NULL, PRIMARY KEY(`gid`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `game_config` (`appVersion` INTEGER NOT NULL, `localBoostListFetchTime` TEXT, `allGameTab1FetchTime` TEXT, `allGameTab2FetchTime` TEXT, `allGameTab3FetchTime` TEXT, PRIMARY KEY(`appVersion`))");
                // Each boost row must name an existing games gid; with cascades both ways,
                // deleting game "a" deletes boost row "a", and renaming its gid to "b" rewrites
                // the boost row to "b".
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `boost` (`gid` TEXT NOT NULL, PRIMARY KEY(`gid`), FOREIGN KEY(`gid`) REFERENCES `games`(`gid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // top_search follows the same rule as boost: its rows depend on games and are
                // removed or renamed along with the game they point to.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `top_search` (`gid` TEXT NOT NULL, PRIMARY KEY(`gid`), FOREIGN KEY(`gid`) REFERENCES `games`(`gid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // keyword is the key, so the table holds one row per keyword; inserting a keyword
                // that is already stored conflicts, and what happens then depends on the DAO's
                // conflict strategy.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`time` INTEGER NOT NULL, `keyword` TEXT NOT NULL, PRIMARY KEY(`keyword`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `notice` (`id` TEXT NOT NULL, `title` TEXT, `summary` TEXT, `time` INTEGER NOT NULL, `readed` INTEGER NOT NULL, `url` TEXT, `readLifetimeHours` INTEGER NOT NULL, `unReadLifetimeHours` INTEGER NOT NULL, `receivedTimestamp` INTEGER NOT NULL, `expired` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ignore_install` (`gid` TEXT NOT NULL, PRIMARY KEY(`gid`))");
                // seq is an INTEGER PRIMARY KEY without AUTOINCREMENT, which SQLite treats as the
                // rowid; gid here is nullable and has no foreign key to games.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `speed_test` (`destList` TEXT NOT NULL, `seq` INTEGER NOT NULL, `protocol` TEXT NOT NULL, `rounds` INTEGER NOT NULL, `packets` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `trOpt` TEXT, `category` INTEGER NOT NULL, `results` TEXT NOT NULL, `state` INTEGER NOT NULL, `failedTimes` INTEGER NOT NULL, `gid` TEXT, PRIMARY KEY(`seq`))");
                // AUTOINCREMENT makes SQLite hand out ids that keep rising and never reuse the id
                // of a deleted event row.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `event` (`url` TEXT NOT NULL, `json` TEXT NOT NULL, `networkType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // room_master_table holds Room's stored identity hash, which later opens compare
                // against the hash passed to RoomOpenHelper.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps the master table at a single row even if
                // this runs again.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36c6bc28809e47ef1d0781868e45e65c')");
            }

            // Compares each expected table schema with the one found in the database.
            // fallbackToDestructiveMigration drops every table through here before recreating them.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF EXISTS lets the loop continue when some tables were never created, for
                // example over a file left half built.
                for (String table : TABLES) {
                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Called once the new tables exist; it only passes the event on to callbacks
            // registered with the builder, and mCallbacks is null when none were added.
            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // The boost and top_search foreign keys only cascade with enforcement on.
            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection is stored on the instance before any other step, so the tracker
                // setup and the callbacks below run against a database the instance already holds.
                mDatabase = supportSQLiteDatabase;
                // SQLite keeps this setting per connection, so it has to be set on every open
                // rather than once at creation.
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                // The tracker is set up before the callbacks run, so writes made inside an onOpen
                // callback can already reach observers.
                internalInitInvalidationTracker(supportSQLiteDatabase);
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Runs before any migration step and removes the triggers Room uses to keep full-text
            // tables in sync; this schema declares no full-text tables.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // For each table in turn it builds the expected TableInfo, reads the real one from the
            // file with TableInfo.read, and returns at the first mismatch. A failed result names
            // the table and its entity class and prints both descriptions, so the failure shows
            // the exact difference.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column arguments are name, declared type, NOT NULL flag, position in the primary
                // key (1 for the single key column, 0 for the rest) and default value; the
                // capacity 37 matches the 37 columns of games.
                HashMap hashMap = new HashMap(37);
                // gid with TEXT, true and 1 matches the `gid` TEXT NOT NULL declaration plus
                // PRIMARY KEY(`gid`) in createAllTables.
                hashMap.put("gid", new TableInfo.Column("gid", "TEXT", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("subname", new TableInfo.Column("subname", "TEXT", false, 0, null, 1));
                hashMap.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, 1));
                hashMap.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, 1));
                hashMap.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0, null, 1));
                hashMap.put("asSubName", new TableInfo.Column("asSubName", "TEXT", false, 0, null, 1));
                hashMap.put("subs", new TableInfo.Column("subs", "TEXT", false, 0, null, 1));
                hashMap.put("parentGid", new TableInfo.Column("parentGid", "TEXT", false, 0, null, 1));
                hashMap.put("packages", new TableInfo.Column("packages", "TEXT", false, 0, null, 1));
                hashMap.put("packagePrefix", new TableInfo.Column("packagePrefix", "TEXT", false, 0, null, 1));
                hashMap.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                hashMap.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, 1));
                hashMap.put("dualChannel", new TableInfo.Column("dualChannel", "INTEGER", true, 0, null, 1));
                hashMap.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, 1));
                hashMap.put("ignoreInstall", new TableInfo.Column("ignoreInstall", "INTEGER", true, 0, null, 1));
                hashMap.put("launchUri", new TableInfo.Column("launchUri", "TEXT", false, 0, null, 1));
                hashMap.put("onlineTimestamp", new TableInfo.Column("onlineTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("boostable", new TableInfo.Column("boostable", "INTEGER", true, 0, null, 1));
                hashMap.put("unboostableReason", new TableInfo.Column("unboostableReason", "TEXT", false, 0, null, 1));
                hashMap.put("showBoostEffect", new TableInfo.Column("showBoostEffect", "INTEGER", true, 0, null, 1));
                hashMap.put("isSingleLine", new TableInfo.Column("isSingleLine", "INTEGER", true, 0, null, 1));
                hashMap.put("oversea", new TableInfo.Column("oversea", "INTEGER", true, 0, null, 1));
                hashMap.put("cornerBadge", new TableInfo.Column("cornerBadge", "TEXT", false, 0, null, 1));
                hashMap.put("dialog", new TableInfo.Column("dialog", "TEXT", false, 0, null, 1));
                hashMap.put("devOptionsConfig", new TableInfo.Column("devOptionsConfig", "INTEGER", true, 0, null, 1));
                hashMap.put("singleBoost", new TableInfo.Column("singleBoost", "INTEGER", true, 0, null, 1));
                hashMap.put("googlePlayUrl", new TableInfo.Column("googlePlayUrl", "TEXT", false, 0, null, 1));
                hashMap.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                hashMap.put("autoSelect", new TableInfo.Column("autoSelect", "INTEGER", true, 0, null, 1));
                hashMap.put("lockRegionUI", new TableInfo.Column("lockRegionUI", "INTEGER", true, 0, null, 1));
                hashMap.put("gameRegion", new TableInfo.Column("gameRegion", "TEXT", false, 0, null, 1));
                hashMap.put("gamePings", new TableInfo.Column("gamePings", "TEXT", false, 0, null, 1));
                hashMap.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                hashMap.put("gameExtra", new TableInfo.Column("gameExtra", "TEXT", false, 0, null, 1));
                hashMap.put("freeType", new TableInfo.Column("freeType", "INTEGER", true, 0, null, 1));
                hashMap.put("freeIconType", new TableInfo.Column("freeIconType", "INTEGER", true, 0, null, 1));
                // games has no foreign keys and no indices, so both sets stay empty.
                TableInfo tableInfo = new TableInfo("games", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "games");
                // A single difference fails the check; for example, grade found as TEXT or
                // declared without NOT NULL would stop validation here, before any other table is
                // read.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "games(com.melviza.booster.model.Game).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(5);
                // appVersion is the only key column, so game_config holds at most one row per app
                // version.
                hashMap2.put("appVersion", new TableInfo.Column("appVersion", "INTEGER", true, 1, null, 1));
                hashMap2.put("localBoostListFetchTime", new TableInfo.Column("localBoostListFetchTime", "TEXT", false, 0, null, 1));
                hashMap2.put("allGameTab1FetchTime", new TableInfo.Column("allGameTab1FetchTime", "TEXT", false, 0, null, 1));
                hashMap2.put("allGameTab2FetchTime", new TableInfo.Column("allGameTab2FetchTime", "TEXT", false, 0, null, 1));
                hashMap2.put("allGameTab3FetchTime", new TableInfo.Column("allGameTab3FetchTime", "TEXT", false, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("game_config", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "game_config");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "game_config(com.melviza.booster.model.GameConfig).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(1);
                hashMap3.put("gid", new TableInfo.Column("gid", "TEXT", true, 1, null, 1));
                HashSet hashSet = new HashSet(1);
                // The expected key points gid at games.gid with CASCADE for both delete and
                // update, the same clause written in createAllTables; changing one without the
                // other fails validation.
                hashSet.add(new TableInfo.ForeignKey("games", "CASCADE", "CASCADE", Arrays.asList("gid"), Arrays.asList("gid")));
                TableInfo tableInfo3 = new TableInfo("boost", hashMap3, hashSet, new HashSet(0));
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "boost");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "boost(com.melviza.booster.model.BoostListGame).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(1);
                hashMap4.put("gid", new TableInfo.Column("gid", "TEXT", true, 1, null, 1));
                HashSet hashSet2 = new HashSet(1);
                // This is the same foreign key as boost's, checked again for top_search.
                hashSet2.add(new TableInfo.ForeignKey("games", "CASCADE", "CASCADE", Arrays.asList("gid"), Arrays.asList("gid")));
                TableInfo tableInfo4 = new TableInfo("top_search", hashMap4, hashSet2, new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "top_search");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "top_search(com.melviza.booster.model.TopSearchGame).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                // Only keyword has key position 1, so time is an ordinary column and two keywords
                // may share a time.
                hashMap5.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, 1));
                TableInfo tableInfo5 = new TableInfo("search_history", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "search_history");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history(com.melviza.booster.model.SearchHistory).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(10);
                hashMap6.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap6.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap6.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
                hashMap6.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                hashMap6.put("readed", new TableInfo.Column("readed", "INTEGER", true, 0, null, 1));
                hashMap6.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                hashMap6.put("readLifetimeHours", new TableInfo.Column("readLifetimeHours", "INTEGER", true, 0, null, 1));
                hashMap6.put("unReadLifetimeHours", new TableInfo.Column("unReadLifetimeHours", "INTEGER", true, 0, null, 1));
                hashMap6.put("receivedTimestamp", new TableInfo.Column("receivedTimestamp", "INTEGER", true, 0, null, 1));
                hashMap6.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo6 = new TableInfo("notice", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "notice");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "notice(com.melviza.booster.model.Notice).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(1);
                hashMap7.put("gid", new TableInfo.Column("gid", "TEXT", true, 1, null, 1));
                TableInfo tableInfo7 = new TableInfo("ignore_install", hashMap7, new HashSet(0), new HashSet(0));
                TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "ignore_install");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "ignore_install(com.melviza.booster.model.IgnoreInstallGame).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(12);
                hashMap8.put("destList", new TableInfo.Column("destList", "TEXT", true, 0, null, 1));
                // seq is the key column at position 1; every other speed_test column has position
                // 0.
                hashMap8.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1, null, 1));
                hashMap8.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0, null, 1));
                hashMap8.put("rounds", new TableInfo.Column("rounds", "INTEGER", true, 0, null, 1));
                hashMap8.put("packets", new TableInfo.Column("packets", "INTEGER", true, 0, null, 1));
                hashMap8.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                hashMap8.put("trOpt", new TableInfo.Column("trOpt", "TEXT", false, 0, null, 1));
                hashMap8.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
                hashMap8.put("results", new TableInfo.Column("results", "TEXT", true, 0, null, 1));
                hashMap8.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                hashMap8.put("failedTimes", new TableInfo.Column("failedTimes", "INTEGER", true, 0, null, 1));
                // gid is the only nullable column that speed_test shares with games, and here it
                // carries no foreign key.
                hashMap8.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, 1));
                TableInfo tableInfo8 = new TableInfo("speed_test", hashMap8, new HashSet(0), new HashSet(0));
                TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "speed_test");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "speed_test(com.melviza.booster.model.NetSpeedTestTask).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(4);
                hashMap9.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap9.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, 1));
                hashMap9.put("networkType", new TableInfo.Column("networkType", "TEXT", true, 0, null, 1));
                // id is the event key at position 1; url, json and networkType are all NOT NULL
                // text.
                hashMap9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                TableInfo tableInfo9 = new TableInfo("event", hashMap9, new HashSet(0), new HashSet(0));
                TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "event");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "event(com.melviza.booster.logger2.EventLog).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // Reached only after all nine tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "36c6bc28809e47ef1d0781868e45e65c");
        // The file's context, the configured name and the RoomOpenHelper as callback go to the
        // configured factory, so the helper it builds passes create, upgrade and open events back
        // through the delegate above.
        Context context = databaseConfiguration.context;
        // The file is the name given to the builder in AppDatabase.getInstance.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    /**
     * No automatic migrations are declared, so the map of specs passed in is not read.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * With no automatic migrations, no migration spec classes are required.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the type converter classes it needs; all four lists are empty, so
     * none of them requires a converter.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(GameDao.class, Collections.emptyList());
        hashMap.put(NoticeDao.class, Collections.emptyList());
        hashMap.put(SearchHistoryDao.class, Collections.emptyList());
        hashMap.put(EventLogDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The true flag tells Room the schema has foreign keys while it deletes every row of each
     * TABLES table; the tables and their schema remain.
     */
    @Override
    public final void clearAllTables() {
        performClear(true, TABLES);
    }

    /**
     * Double-checked locking: a fast unlocked read, then a locked check, so one EventLogDaoImpl is
     * built even under concurrent first calls.
     */
    @Override
    public final EventLogDao eventLogDao() {
        EventLogDaoImpl eventLogDaoImpl;
        // Once the field is set, later calls return here without taking the lock.
        if (this.eventLogDaoInstance != null) {
            return this.eventLogDaoInstance;
        }
        // The lock is this database instance, the same one the other three getters use, so the
        // getters only contend with each other during first creation.
        synchronized (this) {
            if (this.eventLogDaoInstance == null) {
                this.eventLogDaoInstance = new EventLogDaoImpl(this);
            }
            // The value is copied inside the lock, so the method returns the instance seen there
            // rather than reading the field again.
            eventLogDaoImpl = this.eventLogDaoInstance;
        }
        return eventLogDaoImpl;
    }

    /**
     * Uses the same locking pattern as eventLogDao to build one GameDaoImpl bound to this
     * database.
     */
    @Override
    public final GameDao gameDao() {
        GameDaoImpl gameDaoImpl;
        if (this.gameDaoInstance != null) {
            return this.gameDaoInstance;
        }
        synchronized (this) {
            if (this.gameDaoInstance == null) {
                this.gameDaoInstance = new GameDaoImpl(this);
            }
            gameDaoImpl = this.gameDaoInstance;
        }
        return gameDaoImpl;
    }

    /**
     * Builds one NoticeDaoImpl on first call under the shared lock, then returns the cached
     * instance.
     */
    @Override
    public final NoticeDao noticeDao() {
        NoticeDaoImpl noticeDaoImpl;
        if (this.noticeDaoInstance != null) {
            return this.noticeDaoInstance;
        }
        synchronized (this) {
            if (this.noticeDaoInstance == null) {
                this.noticeDaoInstance = new NoticeDaoImpl(this);
            }
            noticeDaoImpl = this.noticeDaoInstance;
        }
        return noticeDaoImpl;
    }

    /**
     * Fills searchDaoInstance once under the shared lock and returns that SearchHistoryDaoImpl on
     * later calls.
     */
    @Override
    public final SearchHistoryDao searchHistoryDao() {
        SearchHistoryDaoImpl searchHistoryDaoImpl;
        if (this.searchDaoInstance != null) {
            return this.searchDaoInstance;
        }
        synchronized (this) {
            if (this.searchDaoInstance == null) {
                this.searchDaoInstance = new SearchHistoryDaoImpl(this);
            }
            searchHistoryDaoImpl = this.searchDaoInstance;
        }
        return searchHistoryDaoImpl;
    }
}
