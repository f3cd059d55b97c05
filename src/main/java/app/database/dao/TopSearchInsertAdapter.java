/*
 * Writes a TopSearchGame's gid as the single column of a top_search row, binding NULL when gid is
 * null. OR REPLACE makes a row that conflicts on a key replace the stored one instead of failing
 * the insert.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.model.TopSearchGame;

public final class TopSearchInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `top_search` (`gid`) VALUES (?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        String gid = ((TopSearchGame) value).gid;
        if (gid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, gid);
        }
    }

    public TopSearchInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
