/*
 * Supplies Room with both the insert SQL and the parameter binding for one of two tables, chosen
 * once by the type given to the constructor: 0 writes a BoostListGame's gid into boost, and any
 * other value writes a SearchHistory's time and keyword into search_history. createQuery and bind
 * switch on the same final field, so the SQL and the bound values stay in step. The object passed
 * to bind must match that choice, or its cast throws ClassCastException.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.model.BoostListGame;
import com.melviza.booster.model.SearchHistory;

public final class BoostSearchInsertAdapter extends EntityInsertionAdapter {
    // 0 inserts into the boost table, anything else into search_history
    public final int type;

    public BoostSearchInsertAdapter(RoomDatabase database, int type) {
        super(database);
        this.type = type;
    }

    @Override
    public final String createQuery() {
        switch (type) {
            case 0:
                // Both queries use OR REPLACE, so a row that conflicts with a stored one on a key
                // replaces it instead of failing the insert.
                return "INSERT OR REPLACE INTO `boost` (`gid`) VALUES (?)";
            default:
                return "INSERT OR REPLACE INTO `search_history` (`time`,`keyword`) VALUES (?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        switch (type) {
            case 0: {
                String gid = ((BoostListGame) value).gid;
                if (gid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, gid);
                }
                return;
            }
            default: {
                SearchHistory history = (SearchHistory) value;
                statement.bindLong(1, history.time);
                String keyword = history.keyword;
                if (keyword == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, keyword);
                }
                return;
            }
        }
    }
}
