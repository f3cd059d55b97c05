/*
 * Shared Room delete statement chosen by queryType: 0 empties top_search, and any other value
 * deletes from games the row whose gid is bound to parameter 1.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("all")
public final class TopSearchDeleteQuery extends SharedSQLiteStatement {

    public final int queryType;

    public TopSearchDeleteQuery(RoomDatabase roomDatabase, int queryType) {
        super(roomDatabase);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0:
                return "DELETE FROM top_search";

            default:
                return "DELETE FROM games WHERE gid = ?";
        }
    }
}
