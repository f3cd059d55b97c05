package app.database.dao;

/**
 * No WHERE clause: every row in games is removed.
 */
public final class GamesDeleteStatement extends z0.n_2 {
    @Override
    public final String b() {
        return "DELETE FROM games";
    }

    public GamesDeleteStatement(z0.h_2 database) {
        super(database);
    }
}
