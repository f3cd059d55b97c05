package app.database.dao;

import com.melviza.booster.model.GameConfig;

/**
 * OR REPLACE means a row whose key conflicts with an existing one replaces it rather than failing.
 */
public final class GameConfigInsertAdapter extends z0.d_2 {
    @Override
    public final String b() {
        // Column order here fixes bind indexes 1 to 5 in d().
        return "INSERT OR REPLACE INTO `game_config` (`appVersion`,`localBoostListFetchTime`,`allGameTab1FetchTime`,`allGameTab2FetchTime`,`allGameTab3FetchTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void d(F0.e_2 statement, Object value) {
        GameConfig config = (GameConfig) value;
        // appVersion is bound with no null branch. The four fetch-time strings may be null and
        // take the U branch.
        statement.B(1, config.appVersion);
        String localBoostListFetchTime = config.localBoostListFetchTime;
        if (localBoostListFetchTime == null) {
            statement.U(2);
        } else {
            statement.k(2, localBoostListFetchTime);
        }
        String allGameTab1FetchTime = config.allGameTab1FetchTime;
        if (allGameTab1FetchTime == null) {
            statement.U(3);
        } else {
            statement.k(3, allGameTab1FetchTime);
        }
        String allGameTab2FetchTime = config.allGameTab2FetchTime;
        if (allGameTab2FetchTime == null) {
            statement.U(4);
        } else {
            statement.k(4, allGameTab2FetchTime);
        }
        String allGameTab3FetchTime = config.allGameTab3FetchTime;
        if (allGameTab3FetchTime == null) {
            statement.U(5);
        } else {
            statement.k(5, allGameTab3FetchTime);
        }
    }

    public GameConfigInsertAdapter(z0.h_2 database) {
        super(database);
    }
}
