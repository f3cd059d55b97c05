/*
 * Holds one of two shared delete statements on the boost table: queryType 0 deletes rows whose gid
 * matches parameter 1, and any other value deletes every row.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("all")
public final class BoostDeleteQuery extends SharedSQLiteStatement {

    public final int queryType;

    public BoostDeleteQuery(RoomDatabase roomDatabase, int queryType) {
        super(roomDatabase);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0:
                return "DELETE FROM boost WHERE gid = ?";

            default:
                return "DELETE FROM boost";
        }
    }
}
