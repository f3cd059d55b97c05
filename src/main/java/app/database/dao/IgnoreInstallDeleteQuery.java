package app.database.dao;

/**
 * Removes the ignore_install rows matching the gid bound at position 1.
 */
@SuppressWarnings("all")
public final class IgnoreInstallDeleteQuery extends z0.n_2 {

    public IgnoreInstallDeleteQuery(z0.h_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM ignore_install WHERE gid = ?";
    }
}
