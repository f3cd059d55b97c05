/*
 * Gives Room a reusable statement that deletes every row of games, with no WHERE clause and no
 * parameters.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GamesDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM games";
    }

    public GamesDeleteStatement(RoomDatabase database) {
        super(database);
    }
}
