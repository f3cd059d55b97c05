package app.database.dao;

/**
 * queryType 0 deletes the boost row for one gid; any other value deletes every boost row.
 */
@SuppressWarnings("all")
public final class BoostDeleteQuery extends z0.n_2 {

    public final int queryType;

    public BoostDeleteQuery(z0.h_2 roomDatabase, int queryType) {
        super(roomDatabase);
        this.queryType = queryType;
    }

    @Override
    public final String b() {
        switch (queryType) {
            case 0:
                return "DELETE FROM boost WHERE gid = ?";

            default:
                return "DELETE FROM boost";
        }
    }
}
