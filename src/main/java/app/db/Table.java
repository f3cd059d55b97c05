package app.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a plain SQLite database, described by its name and columns, that can create itself.
 */
public final class Table {
    public final String name;
    public final List<Column> columns = new ArrayList<>();

    public Table(String name) {
        this.name = name;
    }

    /**
     * Creates the table with its columns unless it already exists.
     */
    public void createTable(SQLiteDatabase database) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns.get(i).definition());
        }
        sql.append(')');
        database.execSQL(sql.toString());
    }
}
