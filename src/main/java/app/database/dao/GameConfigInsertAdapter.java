/*
 * Maps a GameConfig onto one row of game_config for Room's insert calls. createQuery names five
 * columns, and bind fills the five slots in the same order: appVersion through bindLong, then the
 * four fetch-time strings, each bound as NULL when its field is null. OR REPLACE means a config
 * that conflicts with a stored row on a key replaces that row instead of failing.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.model.GameConfig;

public final class GameConfigInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `game_config` (`appVersion`,`localBoostListFetchTime`,`allGameTab1FetchTime`,`allGameTab2FetchTime`,`allGameTab3FetchTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        GameConfig config = (GameConfig) value;
        // Slots are 1-based and follow the column list in createQuery, so adding a column means
        // editing the SQL and these indices together.
        statement.bindLong(1, config.appVersion);
        String localBoostListFetchTime = config.localBoostListFetchTime;
        if (localBoostListFetchTime == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, localBoostListFetchTime);
        }
        String allGameTab1FetchTime = config.allGameTab1FetchTime;
        if (allGameTab1FetchTime == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, allGameTab1FetchTime);
        }
        String allGameTab2FetchTime = config.allGameTab2FetchTime;
        if (allGameTab2FetchTime == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, allGameTab2FetchTime);
        }
        String allGameTab3FetchTime = config.allGameTab3FetchTime;
        if (allGameTab3FetchTime == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, allGameTab3FetchTime);
        }
    }

    public GameConfigInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
