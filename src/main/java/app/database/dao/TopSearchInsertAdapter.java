package app.database.dao;

import com.melviza.booster.model.TopSearchGame;

/**
 * Inserts only the gid of a TopSearchGame. Under OR REPLACE, a conflicting gid replaces the old
 * row.
 */
public final class TopSearchInsertAdapter extends z0.d_2 {
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `top_search` (`gid`) VALUES (?)";
    }

    @Override
    public final void d(F0.e_2 statement, Object value) {
        String gid = ((TopSearchGame) value).gid;
        if (gid == null) {
            statement.U(1);
        } else {
            statement.k(1, gid);
        }
    }

    public TopSearchInsertAdapter(z0.h_2 database) {
        super(database);
    }
}
