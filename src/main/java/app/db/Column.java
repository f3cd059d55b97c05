package app.db;

/**
 * One column of a {@link Table}: its name, its constraint flags and its SQLite type.
 */
public final class Column {
    /** The column is the table's primary key. */
    public static final int PRIMARY_KEY = 2;
    /** The column may not hold NULL. */
    public static final int NOT_NULL = 4;

    public enum Type {
        TEXT,
        INTEGER
    }

    public final String name;
    public final int flags;
    public final Type type;

    public Column(String name, int flags, Type type) {
        this.name = name;
        this.flags = flags;
        this.type = type;
    }

    /**
     * The column's definition in CREATE TABLE, e.g. "gid TEXT PRIMARY KEY NOT NULL".
     */
    public String definition() {
        StringBuilder sb = new StringBuilder(name).append(' ').append(type.name());
        if ((flags & PRIMARY_KEY) != 0) {
            sb.append(" PRIMARY KEY");
        }
        if ((flags & NOT_NULL) != 0) {
            sb.append(" NOT NULL");
        }
        return sb.toString();
    }
}
