/*
 * Builds and hands out one Room database that stores games, notices, event logs and search history
 * in a file named "gdb" at schema version 14. Callers get it through getInstance, which creates it
 * lazily under a lock and then returns the same object, and use its DAO accessors for queries. The
 * migration constants form a chain from version 1 to version 14. Room runs the links that lie
 * between the stored version and 14 in ascending order when the file is first opened. Most links
 * drop a table and create it again with a new column list, so the rows of that table are lost
 * while other tables keep theirs.
 */
package com.melviza.booster.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.GameJsonUtil;
import app.database.dao.EventLogDao;
import app.database.dao.GameDao;
import app.database.dao.NoticeDao;
import app.database.dao.SearchHistoryDao;
import app.system.AppContextHolder;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.Notice;
import com.melviza.booster.model.SearchHistory;

import event.EventLog;

/**
 * Room database holding four entity tables, with the converters in GameJsonUtil applied to every
 * entity and DAO. The version of 14 must equal the end of the last migration registered in
 * getInstance, or Room finds no path and falls back to recreating the tables. With exportSchema
 * false, no schema JSON is written at build time, so the CREATE statements below are the only
 * record of each older table shape.
 */
@TypeConverters(value = {GameJsonUtil.class})
@Database(entities = {Game.class, Notice.class, EventLog.class, SearchHistory.class}, version = 14, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Room generates the body of this and the other DAO accessors when it builds the database
    // class; each works only on the instance returned by getInstance.
    public abstract GameDao gameDao();

    public abstract NoticeDao noticeDao();

    public abstract EventLogDao eventLogDao();

    public abstract SearchHistoryDao searchHistoryDao();

    // Holds the one built database; getInstance reads and assigns it only while holding lock, so
    // concurrent first calls cannot build two instances over the same file.
    public static AppDatabase instance = null;

    // Monitor used by getInstance to serialise the null check and the build, so the check and the
    // assignment happen as one step.
    public static final Object lock = new Object();

    // Returns the shared database, building it on the first call and returning the cached object
    // on every later call. Every call takes the lock, including the calls after the first, so
    // reading the field is always ordered after the thread that assigned it.
    public static AppDatabase getInstance() {
        synchronized (lock) {
            if (instance == null) {
                // The builder is given the context held by AppContextHolder, so that holder must
                // already have a context when the database is first requested.
                Context context = AppContextHolder.getContext();

                // Names the database file "gdb"; changing this name would open a new empty file
                // rather than migrating the existing one.
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "gdb");
                // Room chains these by their start and end versions, so a device at version 9 runs
                // 9 to 10, 10 to 11, 11 to 12, 12 to 13 and 13 to 14 in that order. A new schema
                // version needs a new migration added here, and the version in the annotation must
                // be raised to match.
                builder.addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13,
                        MIGRATION_13_14
                );
                // TRUNCATE uses a rollback journal that is cut to zero length on each commit,
                // rather than the write-ahead log Room would otherwise choose on most devices.
                builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
                // Without this call, Room throws IllegalStateException when a query runs on the
                // main thread; with it, DAO calls from the UI thread run synchronously there.
                builder.allowMainThreadQueries();
                // When no chain of registered migrations leads from the stored version to 14, Room
                // drops and recreates every table instead of failing, which discards all stored
                // rows.
                builder.fallbackToDestructiveMigration();

                // Building does not open the file; Room opens it, and runs any pending migrations,
                // on the first DAO access.
                instance = builder.build();
            }
            return instance;
        }
    }

    // Moves from version 1 to 2 by discarding the games table and creating it with followedCount
    // and followed among its columns; every stored game row is lost.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // DROP TABLE without IF EXISTS throws if games is absent. Because the upgrade runs in
            // the open helper's transaction, the throw rolls back every statement in it.
            database.execSQL("DROP TABLE `games`");
            // The drop just before means this CREATE always runs, so IF NOT EXISTS never skips it
            // here. The primary key on gid makes a second row with the same gid a conflict.
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`followedCount` INTEGER NOT NULL, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`state` INTEGER NOT NULL, " +
                    "`followed` INTEGER NOT NULL, " +
                    "`isBoosted` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "PRIMARY KEY(`gid`))");


        }
    };
    // Moves from version 2 to 3 by recreating games without followedCount and followed, and by
    // recreating speed_test; rows in both tables are discarded.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`state` INTEGER NOT NULL, " +
                    "`isBoosted` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "PRIMARY KEY(`gid`))");

            // speed_test is not one of the entities in the annotation, so Room does not check its
            // shape after migration; it is still dropped and rebuilt here, with seq as its key.
            database.execSQL("DROP TABLE `speed_test`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `speed_test` (" +
                    "`destList` TEXT NOT NULL, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`protocol` TEXT NOT NULL, " +
                    "`rounds` INTEGER NOT NULL, " +
                    "`packets` INTEGER NOT NULL, " +
                    "`interval` INTEGER NOT NULL, " +
                    "`trOpt` TEXT, " +
                    "`results` TEXT NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`failedTimes` INTEGER NOT NULL, " +
                    "`gid` TEXT, " +
                    "PRIMARY KEY(`seq`))");
        }
    };

    // Moves from version 3 to 4 by recreating games with the NOT NULL autoSelect column added, and
    // by rebuilding speed_test.
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`autoSelect` INTEGER NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`isBoosted` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "PRIMARY KEY(`gid`))");

            // This speed_test definition is column for column the same as the one in the previous
            // migration, so its only effect is to empty the table.
            database.execSQL("DROP TABLE `speed_test`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `speed_test` (" +
                    "`destList` TEXT NOT NULL, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`protocol` TEXT NOT NULL, " +
                    "`rounds` INTEGER NOT NULL, " +
                    "`packets` INTEGER NOT NULL, " +
                    "`interval` INTEGER NOT NULL, " +
                    "`trOpt` TEXT, " +
                    "`results` TEXT NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`failedTimes` INTEGER NOT NULL, " +
                    "`gid` TEXT, " +
                    "PRIMARY KEY(`seq`))");
        }
    };

    // Moves from version 4 to 5 by removing two tables. IF EXISTS lets these statements succeed
    // whether or not the tables are present, unlike the plain drops in the other migrations.
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `all_tab`");
            database.execSQL("DROP TABLE IF EXISTS `categories`");
        }
    };

    // Moves from version 5 to 6 by recreating games without the isBoosted column; other columns
    // keep their earlier order and types.
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`autoSelect` INTEGER NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "PRIMARY KEY(`gid`))");
        }
    };

    // Moves from version 6 to 7 by adding the event table only; no table is dropped, so games,
    // notice and search data survive this step. AUTOINCREMENT makes SQLite hand out ids that are
    // never reused, even after rows are deleted.
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `event` (" +
                    "`url` TEXT NOT NULL, " +
                    "`json` TEXT NOT NULL, " +
                    "`networkType` TEXT NOT NULL, " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        }
    };

    // Moves from version 7 to 8 by recreating games with the NOT NULL freeType column appended,
    // discarding all game rows.
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`autoSelect` INTEGER NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "`freeType` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`gid`))");
        }
    };

    // Moves from version 8 to 9 by rebuilding speed_test with a NOT NULL category column; games
    // and the other tables keep their rows.
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `speed_test`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `speed_test` (" +
                    "`destList` TEXT NOT NULL, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`protocol` TEXT NOT NULL, " +
                    "`rounds` INTEGER NOT NULL, " +
                    "`packets` INTEGER NOT NULL, " +
                    "`interval` INTEGER NOT NULL, " +
                    "`trOpt` TEXT, " +
                    "`category` INTEGER NOT NULL, " +
                    "`results` TEXT NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`failedTimes` INTEGER NOT NULL, " +
                    "`gid` TEXT, " +
                    "PRIMARY KEY(`seq`))");
        }
    };

    // Moves from version 9 to 10 by recreating games with a shortName TEXT column after subname.
    // Column position matters only for unnamed inserts, since Room names every column in its
    // statements.
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`shortName` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`autoSelect` INTEGER NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "`freeType` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`gid`))");
        }
    };

    // Moves from version 10 to 11 by recreating games with the NOT NULL isSingleLine column after
    // showBoostEffect.
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`shortName` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`isSingleLine` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`autoSelect` INTEGER NOT NULL, " +
                    "`state` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "`freeType` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`gid`))");
        }
    };

    // Moves from version 11 to 12 by recreating games with lockRegionUI, gameRegion and gamePings
    // placed after autoSelect; the two TEXT columns may hold null.
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`shortName` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`isSingleLine` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`autoSelect` INTEGER NOT NULL, " +
                    "`lockRegionUI` INTEGER NOT NULL, " +
                    "`gameRegion` TEXT, " +
                    "`gamePings` TEXT, " +
                    "`state` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "`freeType` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`gid`))");
        }
    };

    // Moves from version 12 to 13 by recreating the notice table with a TEXT key id and its
    // lifetime and timestamp columns. The plain DROP requires notice to exist already, and stored
    // notices are discarded.
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `notice`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `notice` (" +
                    "`id` TEXT NOT NULL, " +
                    "`title` TEXT, " +
                    "`summary` TEXT, " +
                    "`time` INTEGER NOT NULL, " +
                    "`readed` INTEGER NOT NULL, " +
                    "`url` TEXT, " +
                    "`readLifetimeHours` INTEGER NOT NULL, " +
                    "`unReadLifetimeHours` INTEGER NOT NULL, " +
                    "`receivedTimestamp` INTEGER NOT NULL, " +
                    "`expired` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))");
        }
    };

    // Moves from version 13 to 14 by recreating games with freeIconType appended. After the last
    // migration Room compares each entity table against its entity class, so this column list,
    // with its names, types, nullability and primary key, must match Game exactly. A mismatch
    // makes Room throw IllegalStateException when the database is opened.
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `games`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `games` (" +
                    "`gid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`subname` TEXT, " +
                    "`shortName` TEXT, " +
                    "`prefix` TEXT, " +
                    "`grade` INTEGER NOT NULL, " +
                    "`asSubName` TEXT, " +
                    "`subs` TEXT, " +
                    "`parentGid` TEXT, " +
                    "`packages` TEXT, " +
                    "`packagePrefix` TEXT, " +
                    "`iconUrl` TEXT, " +
                    "`seq` INTEGER NOT NULL, " +
                    "`dualChannel` INTEGER NOT NULL, " +
                    "`online` INTEGER NOT NULL, " +
                    "`ignoreInstall` INTEGER NOT NULL, " +
                    "`launchUri` TEXT, " +
                    "`onlineTimestamp` INTEGER NOT NULL, " +
                    "`boostable` INTEGER NOT NULL, " +
                    "`unboostableReason` TEXT, " +
                    "`showBoostEffect` INTEGER NOT NULL, " +
                    "`isSingleLine` INTEGER NOT NULL, " +
                    "`oversea` INTEGER NOT NULL, " +
                    "`cornerBadge` TEXT, " +
                    "`dialog` TEXT, " +
                    "`devOptionsConfig` INTEGER NOT NULL, " +
                    "`singleBoost` INTEGER NOT NULL, " +
                    "`googlePlayUrl` TEXT, " +
                    "`tags` TEXT, " +
                    "`autoSelect` INTEGER NOT NULL, " +
                    "`lockRegionUI` INTEGER NOT NULL, " +
                    "`gameRegion` TEXT, " +
                    "`gamePings` TEXT, " +
                    "`state` INTEGER NOT NULL, " +
                    "`gameExtra` TEXT, " +
                    "`freeType` INTEGER NOT NULL, " +
                    "`freeIconType` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`gid`))");
        }
    };
}
