/*
 * Shared Room statement that deletes the ignore_install rows whose gid equals the value bound to
 * its single parameter.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings("all")
public final class IgnoreInstallDeleteQuery extends SharedSQLiteStatement {

    public IgnoreInstallDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ignore_install WHERE gid = ?";
    }
}
