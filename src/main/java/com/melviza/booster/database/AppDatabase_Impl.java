package com.melviza.booster.database;

import android.content.Context;

import dao.CurrentGameIdProvider;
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

import z0.g_2;
import z0.i_2;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile GameDaoImpl gameDaoInstance;
    public volatile NoticeDaoImpl noticeDaoInstance;
    public volatile SearchHistoryDaoImpl searchDaoInstance;
    public volatile EventLogDaoImpl eventLogDaoInstance;

    @Override
    public final g_2 d() {
        // Names the same nine tables as the CREATE statements. A table added or renamed there
        // needs the same change here.
        return new g_2(this, new HashMap(0), new HashMap(0), "games", "game_config", "boost", "top_search", "search_history", "notice", "ignore_install", "speed_test", "event");
    }

    @Override
    public final E0.c_2 e(z0.b_2 databaseConfiguration) {
        i_2 roomOpenHelper = new i_2(databaseConfiguration, new i_2.a_2() {
            // Runs every CREATE statement. IF NOT EXISTS makes each one do nothing when the table
            // already exists, so an existing table with a different layout is left unchanged here.
            @Override
            public final void a(F0.a_2 supportSQLiteDatabase) {
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `games` (`gid` TEXT NOT NULL, `name` TEXT, `subname` TEXT, `shortName` TEXT, `prefix` TEXT, `grade` INTEGER NOT NULL, `asSubName` TEXT, `subs` TEXT, `parentGid` TEXT, `packages` TEXT, `packagePrefix` TEXT, `iconUrl` TEXT, `seq` INTEGER NOT NULL, `dualChannel` INTEGER NOT NULL, `online` INTEGER NOT NULL, `ignoreInstall` INTEGER NOT NULL, `launchUri` TEXT, `onlineTimestamp` INTEGER NOT NULL, `boostable` INTEGER NOT NULL, `unboostableReason` TEXT, `showBoostEffect` INTEGER NOT NULL, `isSingleLine` INTEGER NOT NULL, `oversea` INTEGER NOT NULL, `cornerBadge` TEXT, `dialog` TEXT, `devOptionsConfig` INTEGER NOT NULL, `singleBoost` INTEGER NOT NULL, `googlePlayUrl` TEXT, `tags` TEXT, `autoSelect` INTEGER NOT NULL, `lockRegionUI` INTEGER NOT NULL, `gameRegion` TEXT, `gamePings` TEXT, `state` INTEGER NOT NULL, `gameExtra` TEXT, `freeType` INTEGER NOT NULL, `freeIconType` INTEGER NOT NULL, PRIMARY KEY(`gid`))");
                // appVersion is the primary key, so there is at most one config row per app
                // version.
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `game_config` (`appVersion` INTEGER NOT NULL, `localBoostListFetchTime` TEXT, `allGameTab1FetchTime` TEXT, `allGameTab2FetchTime` TEXT, `allGameTab3FetchTime` TEXT, PRIMARY KEY(`appVersion`))");
                // Each boost row must name an existing games gid. When SQLite foreign key
                // enforcement is on, deleting a game removes its boost row, and changing a gid
                // rewrites it here. When enforcement is off, these clauses have no effect.
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `boost` (`gid` TEXT NOT NULL, PRIMARY KEY(`gid`), FOREIGN KEY(`gid`) REFERENCES `games`(`gid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The same cascade rule as boost applies: top_search rows follow their games row
                // on delete and on gid change.
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `top_search` (`gid` TEXT NOT NULL, PRIMARY KEY(`gid`), FOREIGN KEY(`gid`) REFERENCES `games`(`gid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // keyword is the primary key, so each keyword is stored at most once. A plain
                // insert of a repeated keyword fails with a constraint error instead of adding a
                // second row.
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `search_history` (`time` INTEGER NOT NULL, `keyword` TEXT NOT NULL, PRIMARY KEY(`keyword`))");
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `notice` (`id` TEXT NOT NULL, `title` TEXT, `summary` TEXT, `time` INTEGER NOT NULL, `readed` INTEGER NOT NULL, `url` TEXT, `readLifetimeHours` INTEGER NOT NULL, `unReadLifetimeHours` INTEGER NOT NULL, `receivedTimestamp` INTEGER NOT NULL, `expired` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // ignore_install has no foreign key to games, so its rows stay after the matching
                // game is deleted.
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `ignore_install` (`gid` TEXT NOT NULL, PRIMARY KEY(`gid`))");
                // speed_test is keyed on seq. Its gid is nullable and has no foreign key, so tasks
                // outlive a deleted game.
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `speed_test` (`destList` TEXT NOT NULL, `seq` INTEGER NOT NULL, `protocol` TEXT NOT NULL, `rounds` INTEGER NOT NULL, `packets` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `trOpt` TEXT, `category` INTEGER NOT NULL, `results` TEXT NOT NULL, `state` INTEGER NOT NULL, `failedTimes` INTEGER NOT NULL, `gid` TEXT, PRIMARY KEY(`seq`))");
                // With AUTOINCREMENT, SQLite never reuses an id, even after the highest rows are
                // deleted. Ids only grow, and the counter is kept in sqlite_sequence.
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS `event` (`url` TEXT NOT NULL, `json` TEXT NOT NULL, `networkType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                supportSQLiteDatabase.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // id is the primary key, so INSERT OR REPLACE keeps exactly one row with id 42,
                // however often this runs.
                supportSQLiteDatabase.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36c6bc28809e47ef1d0781868e45e65c')");
            }

            // Compares each expected table schema with the one found in the database.
            @Override
            public final i_2.b_2 b(F0.a_2 supportSQLiteDatabase) {
                // Column descriptors for games, one per column of its CREATE statement. There are
                // 37, which matches the capacity. The third argument is true exactly where that
                // statement says NOT NULL, and the fourth is 1 only on the primary key column. A
                // column edit must change both places in the same way.
                HashMap hashMap = new HashMap(37);
                hashMap.put("gid", new C0.b_2.a_2("gid", "TEXT", true, 1, null, 1));
                hashMap.put("name", new C0.b_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap.put("subname", new C0.b_2.a_2("subname", "TEXT", false, 0, null, 1));
                hashMap.put("shortName", new C0.b_2.a_2("shortName", "TEXT", false, 0, null, 1));
                hashMap.put("prefix", new C0.b_2.a_2("prefix", "TEXT", false, 0, null, 1));
                hashMap.put("grade", new C0.b_2.a_2("grade", "INTEGER", true, 0, null, 1));
                hashMap.put("asSubName", new C0.b_2.a_2("asSubName", "TEXT", false, 0, null, 1));
                hashMap.put("subs", new C0.b_2.a_2("subs", "TEXT", false, 0, null, 1));
                hashMap.put("parentGid", new C0.b_2.a_2("parentGid", "TEXT", false, 0, null, 1));
                hashMap.put("packages", new C0.b_2.a_2("packages", "TEXT", false, 0, null, 1));
                hashMap.put("packagePrefix", new C0.b_2.a_2("packagePrefix", "TEXT", false, 0, null, 1));
                hashMap.put("iconUrl", new C0.b_2.a_2("iconUrl", "TEXT", false, 0, null, 1));
                hashMap.put("seq", new C0.b_2.a_2("seq", "INTEGER", true, 0, null, 1));
                hashMap.put("dualChannel", new C0.b_2.a_2("dualChannel", "INTEGER", true, 0, null, 1));
                hashMap.put("online", new C0.b_2.a_2("online", "INTEGER", true, 0, null, 1));
                hashMap.put("ignoreInstall", new C0.b_2.a_2("ignoreInstall", "INTEGER", true, 0, null, 1));
                hashMap.put("launchUri", new C0.b_2.a_2("launchUri", "TEXT", false, 0, null, 1));
                hashMap.put("onlineTimestamp", new C0.b_2.a_2("onlineTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("boostable", new C0.b_2.a_2("boostable", "INTEGER", true, 0, null, 1));
                hashMap.put("unboostableReason", new C0.b_2.a_2("unboostableReason", "TEXT", false, 0, null, 1));
                hashMap.put("showBoostEffect", new C0.b_2.a_2("showBoostEffect", "INTEGER", true, 0, null, 1));
                hashMap.put("isSingleLine", new C0.b_2.a_2("isSingleLine", "INTEGER", true, 0, null, 1));
                hashMap.put("oversea", new C0.b_2.a_2("oversea", "INTEGER", true, 0, null, 1));
                hashMap.put("cornerBadge", new C0.b_2.a_2("cornerBadge", "TEXT", false, 0, null, 1));
                hashMap.put("dialog", new C0.b_2.a_2("dialog", "TEXT", false, 0, null, 1));
                hashMap.put("devOptionsConfig", new C0.b_2.a_2("devOptionsConfig", "INTEGER", true, 0, null, 1));
                hashMap.put("singleBoost", new C0.b_2.a_2("singleBoost", "INTEGER", true, 0, null, 1));
                hashMap.put("googlePlayUrl", new C0.b_2.a_2("googlePlayUrl", "TEXT", false, 0, null, 1));
                hashMap.put("tags", new C0.b_2.a_2("tags", "TEXT", false, 0, null, 1));
                hashMap.put("autoSelect", new C0.b_2.a_2("autoSelect", "INTEGER", true, 0, null, 1));
                hashMap.put("lockRegionUI", new C0.b_2.a_2("lockRegionUI", "INTEGER", true, 0, null, 1));
                hashMap.put("gameRegion", new C0.b_2.a_2("gameRegion", "TEXT", false, 0, null, 1));
                hashMap.put("gamePings", new C0.b_2.a_2("gamePings", "TEXT", false, 0, null, 1));
                hashMap.put("state", new C0.b_2.a_2("state", "INTEGER", true, 0, null, 1));
                hashMap.put("gameExtra", new C0.b_2.a_2("gameExtra", "TEXT", false, 0, null, 1));
                hashMap.put("freeType", new C0.b_2.a_2("freeType", "INTEGER", true, 0, null, 1));
                hashMap.put("freeIconType", new C0.b_2.a_2("freeIconType", "INTEGER", true, 0, null, 1));
                C0.b_2 tableInfo = new C0.b_2("games", hashMap, new HashSet(0), new HashSet(0));
                C0.b_2 read = C0.b_2.a(supportSQLiteDatabase, "games");
                // Returns at the first table that differs, so the message names only that table
                // and later tables are not examined.
                if (!tableInfo.equals(read)) {
                    return new i_2.b_2(false, "games(com.melviza.booster.model.Game).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("appVersion", new C0.b_2.a_2("appVersion", "INTEGER", true, 1, null, 1));
                hashMap2.put("localBoostListFetchTime", new C0.b_2.a_2("localBoostListFetchTime", "TEXT", false, 0, null, 1));
                hashMap2.put("allGameTab1FetchTime", new C0.b_2.a_2("allGameTab1FetchTime", "TEXT", false, 0, null, 1));
                hashMap2.put("allGameTab2FetchTime", new C0.b_2.a_2("allGameTab2FetchTime", "TEXT", false, 0, null, 1));
                hashMap2.put("allGameTab3FetchTime", new C0.b_2.a_2("allGameTab3FetchTime", "TEXT", false, 0, null, 1));
                C0.b_2 tableInfo2 = new C0.b_2("game_config", hashMap2, new HashSet(0), new HashSet(0));
                C0.b_2 read2 = C0.b_2.a(supportSQLiteDatabase, "game_config");
                if (!tableInfo2.equals(read2)) {
                    return new i_2.b_2(false, "game_config(com.melviza.booster.model.GameConfig).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(1);
                hashMap3.put("gid", new C0.b_2.a_2("gid", "TEXT", true, 1, null, 1));
                HashSet hashSet = new HashSet(1);
                // Mirrors the foreign key in the boost CREATE statement: parent games, CASCADE on
                // update and delete, gid to gid. Keep the two in step.
                hashSet.add(new C0.b_2.b_3("games", "CASCADE", "CASCADE", Arrays.asList("gid"), Arrays.asList("gid")));
                C0.b_2 tableInfo3 = new C0.b_2("boost", hashMap3, hashSet, new HashSet(0));
                C0.b_2 read3 = C0.b_2.a(supportSQLiteDatabase, "boost");
                if (!tableInfo3.equals(read3)) {
                    return new i_2.b_2(false, "boost(com.melviza.booster.model.BoostListGame).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(1);
                hashMap4.put("gid", new C0.b_2.a_2("gid", "TEXT", true, 1, null, 1));
                HashSet hashSet2 = new HashSet(1);
                // Same foreign key description as boost, matching the top_search CREATE statement.
                hashSet2.add(new C0.b_2.b_3("games", "CASCADE", "CASCADE", Arrays.asList("gid"), Arrays.asList("gid")));
                C0.b_2 tableInfo4 = new C0.b_2("top_search", hashMap4, hashSet2, new HashSet(0));
                C0.b_2 read4 = C0.b_2.a(supportSQLiteDatabase, "top_search");
                if (!tableInfo4.equals(read4)) {
                    return new i_2.b_2(false, "top_search(com.melviza.booster.model.TopSearchGame).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("time", new C0.b_2.a_2("time", "INTEGER", true, 0, null, 1));
                hashMap5.put("keyword", new C0.b_2.a_2("keyword", "TEXT", true, 1, null, 1));
                C0.b_2 tableInfo5 = new C0.b_2("search_history", hashMap5, new HashSet(0), new HashSet(0));
                C0.b_2 read5 = C0.b_2.a(supportSQLiteDatabase, "search_history");
                if (!tableInfo5.equals(read5)) {
                    return new i_2.b_2(false, "search_history(com.melviza.booster.model.SearchHistory).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(10);
                hashMap6.put("id", new C0.b_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap6.put("title", new C0.b_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap6.put("summary", new C0.b_2.a_2("summary", "TEXT", false, 0, null, 1));
                hashMap6.put("time", new C0.b_2.a_2("time", "INTEGER", true, 0, null, 1));
                hashMap6.put("readed", new C0.b_2.a_2("readed", "INTEGER", true, 0, null, 1));
                hashMap6.put("url", new C0.b_2.a_2("url", "TEXT", false, 0, null, 1));
                hashMap6.put("readLifetimeHours", new C0.b_2.a_2("readLifetimeHours", "INTEGER", true, 0, null, 1));
                hashMap6.put("unReadLifetimeHours", new C0.b_2.a_2("unReadLifetimeHours", "INTEGER", true, 0, null, 1));
                hashMap6.put("receivedTimestamp", new C0.b_2.a_2("receivedTimestamp", "INTEGER", true, 0, null, 1));
                hashMap6.put("expired", new C0.b_2.a_2("expired", "INTEGER", true, 0, null, 1));
                C0.b_2 tableInfo6 = new C0.b_2("notice", hashMap6, new HashSet(0), new HashSet(0));
                C0.b_2 read6 = C0.b_2.a(supportSQLiteDatabase, "notice");
                if (!tableInfo6.equals(read6)) {
                    return new i_2.b_2(false, "notice(com.melviza.booster.model.Notice).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(1);
                hashMap7.put("gid", new C0.b_2.a_2("gid", "TEXT", true, 1, null, 1));
                C0.b_2 tableInfo7 = new C0.b_2("ignore_install", hashMap7, new HashSet(0), new HashSet(0));
                C0.b_2 read7 = C0.b_2.a(supportSQLiteDatabase, "ignore_install");
                if (!tableInfo7.equals(read7)) {
                    return new i_2.b_2(false, "ignore_install(com.melviza.booster.model.IgnoreInstallGame).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(12);
                hashMap8.put("destList", new C0.b_2.a_2("destList", "TEXT", true, 0, null, 1));
                hashMap8.put("seq", new C0.b_2.a_2("seq", "INTEGER", true, 1, null, 1));
                hashMap8.put("protocol", new C0.b_2.a_2("protocol", "TEXT", true, 0, null, 1));
                hashMap8.put("rounds", new C0.b_2.a_2("rounds", "INTEGER", true, 0, null, 1));
                hashMap8.put("packets", new C0.b_2.a_2("packets", "INTEGER", true, 0, null, 1));
                hashMap8.put("interval", new C0.b_2.a_2("interval", "INTEGER", true, 0, null, 1));
                hashMap8.put("trOpt", new C0.b_2.a_2("trOpt", "TEXT", false, 0, null, 1));
                hashMap8.put("category", new C0.b_2.a_2("category", "INTEGER", true, 0, null, 1));
                hashMap8.put("results", new C0.b_2.a_2("results", "TEXT", true, 0, null, 1));
                hashMap8.put("state", new C0.b_2.a_2("state", "INTEGER", true, 0, null, 1));
                hashMap8.put("failedTimes", new C0.b_2.a_2("failedTimes", "INTEGER", true, 0, null, 1));
                hashMap8.put("gid", new C0.b_2.a_2("gid", "TEXT", false, 0, null, 1));
                C0.b_2 tableInfo8 = new C0.b_2("speed_test", hashMap8, new HashSet(0), new HashSet(0));
                C0.b_2 read8 = C0.b_2.a(supportSQLiteDatabase, "speed_test");
                if (!tableInfo8.equals(read8)) {
                    return new i_2.b_2(false, "speed_test(com.melviza.booster.model.NetSpeedTestTask).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(4);
                hashMap9.put("url", new C0.b_2.a_2("url", "TEXT", true, 0, null, 1));
                hashMap9.put("json", new C0.b_2.a_2("json", "TEXT", true, 0, null, 1));
                hashMap9.put("networkType", new C0.b_2.a_2("networkType", "TEXT", true, 0, null, 1));
                // id is described as a NOT NULL INTEGER primary key, matching the AUTOINCREMENT
                // column of event.
                hashMap9.put("id", new C0.b_2.a_2("id", "INTEGER", true, 1, null, 1));
                C0.b_2 tableInfo9 = new C0.b_2("event", hashMap9, new HashSet(0), new HashSet(0));
                C0.b_2 read9 = C0.b_2.a(supportSQLiteDatabase, "event");
                if (!tableInfo9.equals(read9)) {
                    return new i_2.b_2(false, "event(com.melviza.booster.logger2.EventLog).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // Reached only when all nine tables matched their expected descriptions.
                return new i_2.b_2(true, null);
            }
        });
        Context context = databaseConfiguration.a;
        // The file name is gearup_database. Renaming it opens a different file and leaves the old
        // file and its data untouched.
        return new F0.b_2(context, "gearup_database", roomOpenHelper);
    }

    @Override
    public final List f() {
        return Arrays.asList(new A0.b_2[0]);
    }

    @Override
    public final Set<Class<? extends A0.a_2>> g() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        // Each listed type maps to an empty list. A new DAO type needs its own entry here.
        HashMap hashMap = new HashMap();
        hashMap.put(GameDao.class, Collections.emptyList());
        hashMap.put(NoticeDao.class, Collections.emptyList());
        hashMap.put(SearchHistoryDao.class, Collections.emptyList());
        hashMap.put(CurrentGameIdProvider.class, Collections.emptyList());
        hashMap.put(EventLogDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final EventLogDao eventLogDao() {
        EventLogDaoImpl eventLogDaoImpl;
        // Fast path without a lock: once the instance exists, callers return it directly. Because
        // the field is volatile, a thread reading it here sees a fully constructed instance.
        if (this.eventLogDaoInstance != null) {
            return this.eventLogDaoInstance;
        }
        // Checks again under the lock so that two racing first callers create only one instance.
        // All four accessors lock on this same object, so first-time creation of one DAO waits on
        // another.
        synchronized (this) {
            if (this.eventLogDaoInstance == null) {
                this.eventLogDaoInstance = new EventLogDaoImpl(this);
            }
            eventLogDaoImpl = this.eventLogDaoInstance;
        }
        return eventLogDaoImpl;
    }

    @Override
    public final GameDao gameDao() {
        GameDaoImpl gameDaoImpl;
        // Same double-checked creation as eventLogDao. One GameDaoImpl is kept for the life of
        // this object.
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

    @Override
    public final NoticeDao noticeDao() {
        NoticeDaoImpl noticeDaoImpl;
        // Same double-checked creation as eventLogDao. One NoticeDaoImpl is kept for the life of
        // this object.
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

    @Override
    public final SearchHistoryDao searchHistoryDao() {
        SearchHistoryDaoImpl searchHistoryDaoImpl;
        // Same double-checked creation as eventLogDao, stored in searchDaoInstance. One
        // SearchHistoryDaoImpl is kept for the life of this object.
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
