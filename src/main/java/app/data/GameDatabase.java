/*
 * Keeps a small local SQLite database named "gb" that records when each game id was last played,
 * and defines a package search history table alongside it. A lazily created singleton opens the
 * writable database through the nested helper, which creates both tables the first time the
 * database is made. recordPlay replaces the row for an id with the current time inside a
 * transaction, and getPlayTime reads it back; both lock on the class so reads and writes never
 * interleave. findSubGame instead searches the merged games held by AppDatabase.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.Game;

import app.boost.ui2.FeedbackReporter;
import app.db.Column;
import app.db.Table;
import app.system.AppContextHolder;

public final class GameDatabase {
    public static final Table playedGameTable;
    public static final Table packageSearchTable;
    public static volatile GameDatabase instance;

    static {
        packageSearchTable = new Table("package_search_history");
        packageSearchTable.columns.add(new Column("package_search_text", 0, Column.Type.TEXT));
        playedGameTable = new Table("played_game");
        playedGameTable.columns.add(new Column("gid", 6, Column.Type.TEXT));
        playedGameTable.columns.add(new Column("game_time", 0, Column.Type.INTEGER));
    }

    /**
     * Opened once per GameDatabase, so getInstance keeps a single connection for the whole
     * process.
     */
    public final SQLiteDatabase database = new GameDatabaseHelper(AppContextHolder.getContext(), "gb", null, 1).getWritableDatabase();

    /**
     * Double-checked locking: the volatile field lets the unsynchronized fast path see a fully
     * built instance, and the second null check inside the lock stops two racing threads from each
     * building one.
     */
    public static GameDatabase getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (GameDatabase.class) {
            if (instance == null) {
                instance = new GameDatabase();
            }
        }

        return instance;
    }

    /**
     * Returns null for a null or empty id or when nothing matches; only sub-games of merge games
     * are searched, and the first match in list order wins.
     */
    public static Game findSubGame(String gid) {
        if (TextUtils.isEmpty(gid)) return null;

        for (Game game : AppDatabase.getInstance().gameDao().getAllGames()) {
            if (!game.isMergeGame()) continue;

            for (Game sub : game.subs) {
                if (gid.equals(sub.gid)) return sub;
            }
        }

        return null;
    }

    public final long getPlayTime(String gid) {
        // -1 means no row exists for the id or the query failed.
        long time = -1L;

        synchronized (GameDatabase.class) {
            Cursor cursor = null;

            try {
                cursor = database.query("played_game", null, "gid=?", new String[]{gid}, null, null, null);
                // Only the first row is read; recordPlay deletes before inserting, so it leaves
                // one row per id.
                if (cursor.moveToNext()) {
                    time = cursor.getLong(cursor.getColumnIndex("game_time"));
                }

                cursor.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                FeedbackReporter.report(ex);
                if (cursor != null) {
                    cursor.close();
                }
            }

            return time;
        }
    }

    public final void recordPlay(@NonNull final String gid) {
        synchronized (GameDatabase.class) {
            database.beginTransaction();

            try {
                // Deleting first makes this an upsert: a second play of the same id overwrites the
                // earlier timestamp instead of adding a row.
                database.delete("played_game", "gid=?", new String[]{gid});
                ContentValues values = new ContentValues();
                values.put("gid", gid);
                values.put("game_time", System.currentTimeMillis());
                database.insert("played_game", null, values);
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
                FeedbackReporter.report(ex);
                // Ending without setTransactionSuccessful rolls back, so a failed insert does not
                // leave the old row deleted.
                if (database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
    }

    public static final class GameDatabaseHelper extends SQLiteOpenHelper {
        public GameDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            GameDatabase.playedGameTable.createTable(database);
            GameDatabase.packageSearchTable.createTable(database);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Upgrading from version 1 reruns onCreate to build both tables; other old versions
            // are left as they are.
            if (oldVersion == 1) {
                onCreate(database);
            }
        }
    }
}
