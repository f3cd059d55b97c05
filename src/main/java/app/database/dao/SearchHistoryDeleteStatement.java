/*
 * Empties search_history through a reusable Room statement with no parameters, so callers only
 * acquire, execute and release it.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SearchHistoryDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM search_history";
    }

    public SearchHistoryDeleteStatement(RoomDatabase database) {
        super(database);
    }
}
