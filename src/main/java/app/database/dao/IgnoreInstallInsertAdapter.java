package app.database.dao;

import com.melviza.booster.model.IgnoreInstallGame;

public final class IgnoreInstallInsertAdapter extends z0.d_2 {
    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `ignore_install` (`gid`) VALUES (?)";
    }

    @Override
    public final void d(F0.e_2 statement, Object value) {
        IgnoreInstallGame game = (IgnoreInstallGame) value;
        // Same shape as TopSearchInsertAdapter, but gid is read through getGid(), once for the
        // test and once for the bind.
        if (game.getGid() == null) {
            statement.U(1);
        } else {
            statement.k(1, game.getGid());
        }
    }

    public IgnoreInstallInsertAdapter(z0.h_2 database) {
        super(database);
    }
}
