/*
 * Deletes every notice row through a reusable Room statement, which NoticeDaoImpl.deleteAll runs
 * inside a transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NoticeDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM notice";
    }

    public NoticeDeleteStatement(RoomDatabase database) {
        super(database);
    }
}
