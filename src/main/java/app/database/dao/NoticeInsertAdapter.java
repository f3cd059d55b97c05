package app.database.dao;

import com.melviza.booster.model.Notice;

/**
 * A conflicting notice is replaced whole. The incoming readed and receivedTimestamp overwrite the
 * stored ones.
 */
public final class NoticeInsertAdapter extends z0.d_2 {
    @Override
    public final String b() {
        // Column order fixes bind indexes 1 to 10 in d().
        return "INSERT OR REPLACE INTO `notice` (`id`,`title`,`summary`,`time`,`readed`,`url`,`readLifetimeHours`,`unReadLifetimeHours`,`receivedTimestamp`,`expired`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(F0.e_2 statement, Object value) {
        Notice notice = (Notice) value;
        String id = notice.id;
        if (id == null) {
            statement.U(1);
        } else {
            statement.k(1, id);
        }
        String title = notice.title;
        if (title == null) {
            statement.U(2);
        } else {
            statement.k(2, title);
        }
        String summary = notice.summary;
        if (summary == null) {
            statement.U(3);
        } else {
            statement.k(3, summary);
        }
        statement.B(4, notice.time);
        // readed and expired are stored as 1 or 0, and NoticeCursorMapper reads them back with !=
        // 0.
        statement.B(5, notice.readed ? 1 : 0);
        String url = notice.url;
        if (url == null) {
            statement.U(6);
        } else {
            statement.k(6, url);
        }
        statement.B(7, notice.readLifetimeHours);
        statement.B(8, notice.unReadLifetimeHours);
        statement.B(9, notice.receivedTimestamp);
        statement.B(10, notice.expired ? 1 : 0);
    }

    public NoticeInsertAdapter(z0.h_2 database) {
        super(database);
    }
}
