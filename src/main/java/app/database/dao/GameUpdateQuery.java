package app.database.dao;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.GameExtra;
import com.melviza.booster.model.GamePing;
import com.melviza.booster.model.GeneralDialogInfo;
import com.melviza.booster.model.gamepage.GameTag;

import app.data.GameJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two unrelated statements chosen by queryType: 0 deletes an event row by id, and any other
 * value updates a games row.
 */
@SuppressWarnings("all")
public final class GameUpdateQuery extends z0.n_2 {

    public final int queryType;

    public GameUpdateQuery(z0.h_2 roomDatabase, int queryType) {
        super(roomDatabase);
        this.queryType = queryType;
    }

    @Override
    public final String b() {
        switch (queryType) {
            case 0:
                return "DELETE from event WHERE id = ?";
            default:
                // UPDATE OR ABORT stops the statement on a constraint violation. Its 38
                // placeholders are the 37 columns in order plus the WHERE gid.
                return "UPDATE OR ABORT `games` SET `gid` = ?,`name` = ?,`subname` = ?,`shortName` = ?,`prefix` = ?,`grade` = ?,`asSubName` = ?,`subs` = ?,`parentGid` = ?,`packages` = ?,`packagePrefix` = ?,`iconUrl` = ?,`seq` = ?,`dualChannel` = ?,`online` = ?,`ignoreInstall` = ?,`launchUri` = ?,`onlineTimestamp` = ?,`boostable` = ?,`unboostableReason` = ?,`showBoostEffect` = ?,`isSingleLine` = ?,`oversea` = ?,`cornerBadge` = ?,`dialog` = ?,`devOptionsConfig` = ?,`singleBoost` = ?,`googlePlayUrl` = ?,`tags` = ?,`autoSelect` = ?,`lockRegionUI` = ?,`gameRegion` = ?,`gamePings` = ?,`state` = ?,`gameExtra` = ?,`freeType` = ?,`freeIconType` = ? WHERE `gid` = ?";
        }
    }

    /**
     * Positions must track the column order in b(). Adding a column shifts every later index,
     * including the final WHERE gid.
     */
    public void bind(F0.e_2 switchFrag, Object obj){
        final Game value = (Game) obj;
        // gid fills position 1 and again position 38. With a null gid the clause becomes WHERE gid
        // = NULL, which matches no row.
        if (value.gid == null) {
            switchFrag.U(1);
        } else {
            switchFrag.k(1,value.gid);
        }
        if (value.name == null) {
            switchFrag.U(2);
        } else {
            switchFrag.k(2,value.name);
        }
        if (value.subname == null) {
            switchFrag.U(3);
        } else {
            switchFrag.k(3,value.subname);
        }
        if (value.shortName == null) {
            switchFrag.U(4);
        } else {
            switchFrag.k(4,value.shortName);
        }
        if (value.prefix == null) {
            switchFrag.U(5);
        } else {
            switchFrag.k(5,value.prefix);
        }
        // Numeric fields are widened to long.
        switchFrag.B(6,(long) value.grade);
        if (value.asSubName == null) {
            switchFrag.U(7);
        } else {
            switchFrag.k(7,value.asSubName);
        }
        // Nested lists and objects are stored as JSON text from DebugDump.toJson. A null JSON
        // string takes the same null branch as plain fields.
        ArrayList<Game> _tmpSubs = value.subs;
        new converter.DebugDump();
        String _tmp = converter.DebugDump.toJson(_tmpSubs);
        if (_tmp == null) {
            switchFrag.U(8);
        } else {
            switchFrag.k(8,_tmp);
        }
        if (value.parentGid == null) {
            switchFrag.U(9);
        } else {
            switchFrag.k(9,value.parentGid);
        }
        // packages and packagePrefix are stored as the string GameJsonUtil.join builds.
        String _tmp_1 = GameJsonUtil.join(value.packages);
        if (_tmp_1 == null) {
            switchFrag.U(10);
        } else {
            switchFrag.k(10,_tmp_1);
        }
        String _tmp_2 = GameJsonUtil.join(value.packagePrefix);
        if (_tmp_2 == null) {
            switchFrag.U(11);
        } else {
            switchFrag.k(11,_tmp_2);
        }
        if (value.iconUrl == null) {
            switchFrag.U(12);
        } else {
            switchFrag.k(12,value.iconUrl);
        }
        switchFrag.B(13,(long) value.seq);
        // Booleans are stored as 1 or 0.
        switchFrag.B(14,value.dualChannel ? 1L: 0L);
        switchFrag.B(15,value.online ? 1L: 0L);
        switchFrag.B(16,value.ignoreInstall ? 1L: 0L);
        if (value.launchUri == null) {
            switchFrag.U(17);
        } else {
            switchFrag.k(17,value.launchUri);
        }
        switchFrag.B(18,(long) value.onlineTimestamp);
        switchFrag.B(19,value.boostable ? 1L: 0L);
        if (value.unboostableReason == null) {
            switchFrag.U(20);
        } else {
            switchFrag.k(20,value.unboostableReason);
        }
        switchFrag.B(21,value.showBoostEffect ? 1L: 0L);
        switchFrag.B(22,value.isSingleLine ? 1L: 0L);
        switchFrag.B(23,value.oversea ? 1L: 0L);
        if (value.cornerBadge == null) {
            switchFrag.U(24);
        } else {
            switchFrag.k(24,value.cornerBadge);
        }
        ArrayList<GeneralDialogInfo> _tmpDialog = value.dialog;
        new converter.DebugDump();
        String _tmp_5 = converter.DebugDump.toJson(_tmpDialog);
        if (_tmp_5 == null) {
            switchFrag.U(25);
        } else {
            switchFrag.k(25,_tmp_5);
        }
        switchFrag.B(26,(long) value.devOptionsConfig);
        switchFrag.B(27,value.singleBoost ? 1L: 0L);
        if (value.googlePlayUrl == null) {
            switchFrag.U(28);
        } else {
            switchFrag.k(28,value.googlePlayUrl);
        }
        List<GameTag> _tmpTags = value.tags;
        new converter.DebugDump();
        String _tmp_6 = converter.DebugDump.toJson(_tmpTags);
        if (_tmp_6 == null) {
            switchFrag.U(29);
        } else {
            switchFrag.k(29,_tmp_6);
        }
        switchFrag.B(30,value.autoSelect ? 1L: 0L);
        switchFrag.B(31,value.lockRegionUI ? 1L: 0L);
        if (value.gameRegion == null) {
            switchFrag.U(32);
        } else {
            switchFrag.k(32,value.gameRegion);
        }
        List<GamePing> _tmpGamePings = value.gamePings;
        new converter.DebugDump();
        String _tmp_7 = converter.DebugDump.toJson(_tmpGamePings);
        if (_tmp_7 == null) {
            switchFrag.U(33);
        } else {
            switchFrag.k(33,_tmp_7);
        }
        switchFrag.B(34,(long) value.state);
        GameExtra _tmpGameExtra = value.gameExtra;
        new converter.DebugDump();
        String _tmp_8 = converter.DebugDump.toJson(_tmpGameExtra);
        if (_tmp_8 == null) {
            switchFrag.U(35);
        } else {
            switchFrag.k(35,_tmp_8);
        }
        switchFrag.B(36,(long) value.freeType);
        switchFrag.B(37,(long) value.freeIconType);
        // Must be the same gid as position 1, so the update targets the row it rewrites.
        if (value.gid == null) {
            switchFrag.U(38);
        } else {
            switchFrag.k(38,value.gid);
        }
    }
}
