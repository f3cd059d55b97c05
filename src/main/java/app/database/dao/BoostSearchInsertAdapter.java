package app.database.dao;

import com.melviza.booster.model.BoostListGame;
import com.melviza.booster.model.SearchHistory;

/**
 * One class serves two tables. type picks both the SQL in b() and the binding in d(), so the two
 * switches must always agree.
 */
public final class BoostSearchInsertAdapter extends z0.d_2 {
    // 0 inserts into the boost table, anything else into search_history
    public final int type;

    public BoostSearchInsertAdapter(z0.h_2 database, int type) {
        super(database);
        this.type = type;
    }

    @Override
    public final String b() {
        // Every type other than 0, negative values included, selects search_history.
        switch (type) {
            case 0:
                return "INSERT OR REPLACE INTO `boost` (`gid`) VALUES (?)";
            default:
                return "INSERT OR REPLACE INTO `search_history` (`time`,`keyword`) VALUES (?,?)";
        }
    }

    @Override
    public final void d(F0.e_2 statement, Object value) {
        switch (type) {
            case 0: {
                String gid = ((BoostListGame) value).gid;
                if (gid == null) {
                    statement.U(1);
                } else {
                    statement.k(1, gid);
                }
                return;
            }
            default: {
                // With type 0 the value must be a BoostListGame, otherwise a SearchHistory. A
                // mismatch throws ClassCastException.
                SearchHistory history = (SearchHistory) value;
                statement.B(1, history.time);
                String keyword = history.keyword;
                if (keyword == null) {
                    statement.U(2);
                } else {
                    statement.k(2, keyword);
                }
                return;
            }
        }
    }
}
