/*
 * Maps a Notice onto one row of notice for Room's inserts, and NoticeDaoImpl.insertAll applies it
 * to each item of a list inside one transaction. bind fills the ten parameters in createQuery's
 * column order: nullable strings are bound as NULL when null, booleans as 1 or 0, and numbers
 * through bindLong. NoticeCursorMapper reads the same ten columns back by name, so a column added
 * here also needs a matching read there.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.model.Notice;

public final class NoticeInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR REPLACE means a notice that conflicts on a key overwrites the stored row, readed and
        // expired included, rather than raising an error.
        return "INSERT OR REPLACE INTO `notice` (`id`,`title`,`summary`,`time`,`readed`,`url`,`readLifetimeHours`,`unReadLifetimeHours`,`receivedTimestamp`,`expired`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // value must be a Notice, or the cast throws before any slot is bound.
        Notice notice = (Notice) value;
        String id = notice.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        String title = notice.title;
        if (title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, title);
        }
        String summary = notice.summary;
        if (summary == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, summary);
        }
        statement.bindLong(4, notice.time);
        statement.bindLong(5, notice.readed ? 1 : 0);
        String url = notice.url;
        if (url == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, url);
        }
        statement.bindLong(7, notice.readLifetimeHours);
        statement.bindLong(8, notice.unReadLifetimeHours);
        statement.bindLong(9, notice.receivedTimestamp);
        statement.bindLong(10, notice.expired ? 1 : 0);
    }

    public NoticeInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
