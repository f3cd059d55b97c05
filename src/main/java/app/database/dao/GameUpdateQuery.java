/*
 * Supplies a shared Room statement whose SQL depends on queryType, and binds a Game's fields for
 * the update form. Type 0 yields a one-parameter delete from the event table by id. Any other type
 * yields an UPDATE OR ABORT of every games column, matched on gid. bind fills all 38 parameters in
 * column order: booleans as 1 or 0, lists and nested objects as JSON text from GameJsonUtil,
 * package lists as joined text, and nulls as SQL NULL. Callers acquire the statement, bind or
 * execute it, then release it so the shared instance can be reused.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.GameExtra;
import com.melviza.booster.model.GamePing;
import com.melviza.booster.model.GeneralDialogInfo;
import com.melviza.booster.model.gamepage.GameTag;

import app.data.GameJsonUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public final class GameUpdateQuery extends EntityDeletionOrUpdateAdapter {

    public final int queryType;

    public GameUpdateQuery(RoomDatabase roomDatabase, int queryType) {
        super(roomDatabase);
        this.queryType = queryType;
    }

    /**
     * Type 0 has one placeholder while the update has 38, so bind below fits only statements built
     * with a nonzero type.
     */
    @Override
    public final String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement and undo its changes,
        // while earlier statements in the transaction stay in effect.
        switch (queryType) {
            case 0:
                return "DELETE from event WHERE id = ?";
            default:
                return "UPDATE OR ABORT `games` SET `gid` = ?,`name` = ?,`subname` = ?,`shortName` = ?,`prefix` = ?,`grade` = ?,`asSubName` = ?,`subs` = ?,`parentGid` = ?,`packages` = ?,`packagePrefix` = ?,`iconUrl` = ?,`seq` = ?,`dualChannel` = ?,`online` = ?,`ignoreInstall` = ?,`launchUri` = ?,`onlineTimestamp` = ?,`boostable` = ?,`unboostableReason` = ?,`showBoostEffect` = ?,`isSingleLine` = ?,`oversea` = ?,`cornerBadge` = ?,`dialog` = ?,`devOptionsConfig` = ?,`singleBoost` = ?,`googlePlayUrl` = ?,`tags` = ?,`autoSelect` = ?,`lockRegionUI` = ?,`gameRegion` = ?,`gamePings` = ?,`state` = ?,`gameExtra` = ?,`freeType` = ?,`freeIconType` = ? WHERE `gid` = ?";
        }
    }

    /**
     * Casts obj to Game, so any other type throws ClassCastException. Parameters 1 to 37 follow
     * the SET list, and the gid is bound again at 38 for the WHERE clause.
     */
    public void bind(SupportSQLiteStatement switchFrag, Object obj){
        final Game value = (Game) obj;
        if (value.gid == null) {
            switchFrag.bindNull(1);
        } else {
            switchFrag.bindString(1,value.gid);
        }
        if (value.name == null) {
            switchFrag.bindNull(2);
        } else {
            switchFrag.bindString(2,value.name);
        }
        if (value.subname == null) {
            switchFrag.bindNull(3);
        } else {
            switchFrag.bindString(3,value.subname);
        }
        if (value.shortName == null) {
            switchFrag.bindNull(4);
        } else {
            switchFrag.bindString(4,value.shortName);
        }
        if (value.prefix == null) {
            switchFrag.bindNull(5);
        } else {
            switchFrag.bindString(5,value.prefix);
        }
        // bindLong takes a long; the cast only widens, so the stored value is unchanged.
        switchFrag.bindLong(6,(long) value.grade);
        if (value.asSubName == null) {
            switchFrag.bindNull(7);
        } else {
            switchFrag.bindString(7,value.asSubName);
        }
        ArrayList<Game> _tmpSubs = value.subs;
        new common.DebugDump();
        // Subs are written as JSON text; if GameJsonUtil returns null, the column gets SQL NULL.
        String _tmp = GameJsonUtil.toJson(_tmpSubs);
        if (_tmp == null) {
            switchFrag.bindNull(8);
        } else {
            switchFrag.bindString(8,_tmp);
        }
        if (value.parentGid == null) {
            switchFrag.bindNull(9);
        } else {
            switchFrag.bindString(9,value.parentGid);
        }
        // Package names and prefixes are each joined into one text value by GameJsonUtil.join, and
        // bound as NULL when it returns null.
        String _tmp_1 = GameJsonUtil.join(value.packages);
        if (_tmp_1 == null) {
            switchFrag.bindNull(10);
        } else {
            switchFrag.bindString(10,_tmp_1);
        }
        String _tmp_2 = GameJsonUtil.join(value.packagePrefix);
        if (_tmp_2 == null) {
            switchFrag.bindNull(11);
        } else {
            switchFrag.bindString(11,_tmp_2);
        }
        if (value.iconUrl == null) {
            switchFrag.bindNull(12);
        } else {
            switchFrag.bindString(12,value.iconUrl);
        }
        switchFrag.bindLong(13,(long) value.seq);
        // Booleans are stored as integers, 1 for true and 0 for false; for example online goes to
        // 15 and ignoreInstall to 16.
        switchFrag.bindLong(14,value.dualChannel ? 1L: 0L);
        switchFrag.bindLong(15,value.online ? 1L: 0L);
        switchFrag.bindLong(16,value.ignoreInstall ? 1L: 0L);
        if (value.launchUri == null) {
            switchFrag.bindNull(17);
        } else {
            switchFrag.bindString(17,value.launchUri);
        }
        switchFrag.bindLong(18,(long) value.onlineTimestamp);
        switchFrag.bindLong(19,value.boostable ? 1L: 0L);
        if (value.unboostableReason == null) {
            switchFrag.bindNull(20);
        } else {
            switchFrag.bindString(20,value.unboostableReason);
        }
        switchFrag.bindLong(21,value.showBoostEffect ? 1L: 0L);
        switchFrag.bindLong(22,value.isSingleLine ? 1L: 0L);
        switchFrag.bindLong(23,value.oversea ? 1L: 0L);
        if (value.cornerBadge == null) {
            switchFrag.bindNull(24);
        } else {
            switchFrag.bindString(24,value.cornerBadge);
        }
        ArrayList<GeneralDialogInfo> _tmpDialog = value.dialog;
        new common.DebugDump();
        // The same JSON rule holds for dialog (25), tags (29), gamePings (33) and gameExtra (35):
        // a null result binds NULL.
        String _tmp_5 = GameJsonUtil.toJson(_tmpDialog);
        if (_tmp_5 == null) {
            switchFrag.bindNull(25);
        } else {
            switchFrag.bindString(25,_tmp_5);
        }
        switchFrag.bindLong(26,(long) value.devOptionsConfig);
        switchFrag.bindLong(27,value.singleBoost ? 1L: 0L);
        if (value.googlePlayUrl == null) {
            switchFrag.bindNull(28);
        } else {
            switchFrag.bindString(28,value.googlePlayUrl);
        }
        List<GameTag> _tmpTags = value.tags;
        new common.DebugDump();
        String _tmp_6 = GameJsonUtil.toJson(_tmpTags);
        if (_tmp_6 == null) {
            switchFrag.bindNull(29);
        } else {
            switchFrag.bindString(29,_tmp_6);
        }
        switchFrag.bindLong(30,value.autoSelect ? 1L: 0L);
        switchFrag.bindLong(31,value.lockRegionUI ? 1L: 0L);
        if (value.gameRegion == null) {
            switchFrag.bindNull(32);
        } else {
            switchFrag.bindString(32,value.gameRegion);
        }
        List<GamePing> _tmpGamePings = value.gamePings;
        new common.DebugDump();
        String _tmp_7 = GameJsonUtil.toJson(_tmpGamePings);
        if (_tmp_7 == null) {
            switchFrag.bindNull(33);
        } else {
            switchFrag.bindString(33,_tmp_7);
        }
        // state is stored as a number at 34; GameDao.upsertGame reads this value to decide whether
        // a game is listed.
        switchFrag.bindLong(34,(long) value.state);
        GameExtra _tmpGameExtra = value.gameExtra;
        new common.DebugDump();
        String _tmp_8 = GameJsonUtil.toJson(_tmpGameExtra);
        if (_tmp_8 == null) {
            switchFrag.bindNull(35);
        } else {
            switchFrag.bindString(35,_tmp_8);
        }
        switchFrag.bindLong(36,(long) value.freeType);
        switchFrag.bindLong(37,(long) value.freeIconType);
        // WHERE gid = ? receives the same gid as SET gid = ?, so the key never changes. A null gid
        // binds NULL, and gid = NULL matches no row, so nothing is updated.
        if (value.gid == null) {
            switchFrag.bindNull(38);
        } else {
            switchFrag.bindString(38,value.gid);
        }
    }
}
