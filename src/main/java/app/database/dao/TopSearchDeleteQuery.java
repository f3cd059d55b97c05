package app.database.dao;

/**
 * queryType 0 clears top_search; any other value deletes the games row for the bound gid.
 */
@SuppressWarnings("all")
public final class TopSearchDeleteQuery extends z0.n_2 {

    public final int queryType;

    public TopSearchDeleteQuery(z0.h_2 roomDatabase, int queryType) {
        super(roomDatabase);
        this.queryType = queryType;
    }

    @Override
    public final String b() {
        switch (queryType) {
            case 0:
                return "DELETE FROM top_search";

            default:
                return "DELETE FROM games WHERE gid = ?";
        }
    }
}
