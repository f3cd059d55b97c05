package app.database.dao;

/**
 * No WHERE clause: every notice is removed.
 */
public final class NoticeDeleteStatement extends z0.n_2 {
    @Override
    public final String b() {
        return "DELETE FROM notice";
    }

    public NoticeDeleteStatement(z0.h_2 database) {
        super(database);
    }
}
