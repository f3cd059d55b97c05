/*
 * Sets readed and receivedTimestamp on the notice with a given id; NoticeDaoImpl.updateReadStatus
 * binds the three parameters in SQL order.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NoticeUpdateStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE notice SET readed = ?, receivedTimestamp = ? WHERE id = ?";
    }

    public NoticeUpdateStatement(RoomDatabase database) {
        super(database);
    }
}
