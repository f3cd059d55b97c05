/*
 * Inserts an IgnoreInstallGame into ignore_install as a single gid column, reading the id through
 * getGid. OR REPLACE makes a row that conflicts on a key replace the stored one rather than raise
 * an error.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.model.IgnoreInstallGame;

public final class IgnoreInstallInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ignore_install` (`gid`) VALUES (?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // value must be an IgnoreInstallGame, or the cast throws before any binding.
        IgnoreInstallGame game = (IgnoreInstallGame) value;
        if (game.getGid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, game.getGid());
        }
    }

    public IgnoreInstallInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
