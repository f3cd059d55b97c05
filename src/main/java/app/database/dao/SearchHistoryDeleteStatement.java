package app.database.dao;

/**
 * No WHERE clause: the whole search history is removed, with no per-keyword delete.
 */
public final class SearchHistoryDeleteStatement extends z0.n_2 {
    @Override
    public final String b() {
        return "DELETE FROM search_history";
    }

    public SearchHistoryDeleteStatement(z0.h_2 database) {
        super(database);
    }
}
