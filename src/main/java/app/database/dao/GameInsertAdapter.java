/*
 * Writes a Game as one row of games: createQuery lists 37 columns, and bind fills the 37
 * parameters in that exact order. Plain strings are bound directly or as NULL, booleans become 1
 * or 0, and numeric fields go through bindLong. The list or object fields subs, dialog, tags,
 * gamePings and gameExtra are turned into text by GameJsonUtil.toJson. Unlike the OR REPLACE
 * adapters beside it, the SQL uses OR ABORT, so a row that conflicts with an existing key makes
 * the insert throw instead of replacing the stored row.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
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

public final class GameInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // The Nth column name maps to parameter N in bind, so inserting a column in the middle of
        // this list shifts every later index there.
        return "INSERT OR ABORT INTO `games` (`gid`,`name`,`subname`,`shortName`,`prefix`,`grade`,`asSubName`,`subs`,`parentGid`,`packages`,`packagePrefix`,`iconUrl`,`seq`,`dualChannel`,`online`,`ignoreInstall`,`launchUri`,`onlineTimestamp`,`boostable`,`unboostableReason`,`showBoostEffect`,`isSingleLine`,`oversea`,`cornerBadge`,`dialog`,`devOptionsConfig`,`singleBoost`,`googlePlayUrl`,`tags`,`autoSelect`,`lockRegionUI`,`gameRegion`,`gamePings`,`state`,`gameExtra`,`freeType`,`freeIconType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // value must be a Game; any other type fails this cast before anything is bound.
        Game game = (Game) value;
        String gid = game.gid;
        if (gid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, gid);
        }
        String name = game.name;
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, name);
        }
        String subname = game.subname;
        if (subname == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, subname);
        }
        String shortName = game.shortName;
        if (shortName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, shortName);
        }
        String prefix = game.prefix;
        if (prefix == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, prefix);
        }
        // grade has no null branch and is bound with bindLong as is; seq, onlineTimestamp,
        // devOptionsConfig, state, freeType and freeIconType are handled the same way.
        statement.bindLong(6, game.grade);
        String asSubName = game.asSubName;
        if (asSubName == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, asSubName);
        }
        ArrayList<Game> subs = game.subs;
        new GameJsonUtil();
        // Whatever text toJson returns for the subs list goes into column 8, and a null return is
        // stored as SQL NULL.
        String subsJson = GameJsonUtil.toJson(subs);
        if (subsJson == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, subsJson);
        }
        String parentGid = game.parentGid;
        if (parentGid == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, parentGid);
        }
        // packages and packagePrefix both go through GameJsonUtil.join into columns 10
        // and 11, so reading them back needs the same converter.
        String packagesText = GameJsonUtil.join(game.packages);
        if (packagesText == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, packagesText);
        }
        String packagePrefixText = GameJsonUtil.join(game.packagePrefix);
        if (packagePrefixText == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, packagePrefixText);
        }
        String iconUrl = game.iconUrl;
        if (iconUrl == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, iconUrl);
        }
        statement.bindLong(13, game.seq);
        // Booleans are stored as 1 for true and 0 for false; online, ignoreInstall, boostable,
        // showBoostEffect, isSingleLine, oversea, singleBoost, autoSelect and lockRegionUI use the
        // same encoding.
        statement.bindLong(14, game.dualChannel ? 1 : 0);
        statement.bindLong(15, game.online ? 1 : 0);
        statement.bindLong(16, game.ignoreInstall ? 1 : 0);
        String launchUri = game.launchUri;
        if (launchUri == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, launchUri);
        }
        statement.bindLong(18, game.onlineTimestamp);
        statement.bindLong(19, game.boostable ? 1 : 0);
        String unboostableReason = game.unboostableReason;
        if (unboostableReason == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, unboostableReason);
        }
        statement.bindLong(21, game.showBoostEffect ? 1 : 0);
        statement.bindLong(22, game.isSingleLine ? 1 : 0);
        statement.bindLong(23, game.oversea ? 1 : 0);
        String cornerBadge = game.cornerBadge;
        if (cornerBadge == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, cornerBadge);
        }
        ArrayList<GeneralDialogInfo> dialog = game.dialog;
        new GameJsonUtil();
        // dialog follows the same toJson-then-null-check pattern as subs, as do tags in column 29
        // and gamePings in column 33.
        String dialogJson = GameJsonUtil.toJson(dialog);
        if (dialogJson == null) {
            statement.bindNull(25);
        } else {
            statement.bindString(25, dialogJson);
        }
        statement.bindLong(26, game.devOptionsConfig);
        statement.bindLong(27, game.singleBoost ? 1 : 0);
        String googlePlayUrl = game.googlePlayUrl;
        if (googlePlayUrl == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, googlePlayUrl);
        }
        List<GameTag> tags = game.tags;
        new GameJsonUtil();
        String tagsJson = GameJsonUtil.toJson(tags);
        if (tagsJson == null) {
            statement.bindNull(29);
        } else {
            statement.bindString(29, tagsJson);
        }
        statement.bindLong(30, game.autoSelect ? 1 : 0);
        statement.bindLong(31, game.lockRegionUI ? 1 : 0);
        String gameRegion = game.gameRegion;
        if (gameRegion == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, gameRegion);
        }
        List<GamePing> gamePings = game.gamePings;
        new GameJsonUtil();
        String gamePingsJson = GameJsonUtil.toJson(gamePings);
        if (gamePingsJson == null) {
            statement.bindNull(33);
        } else {
            statement.bindString(33, gamePingsJson);
        }
        statement.bindLong(34, game.state);
        GameExtra gameExtra = game.gameExtra;
        new GameJsonUtil();
        // gameExtra is a single object rather than a list, yet goes through the same toJson call;
        // a null result leaves column 35 NULL.
        String gameExtraJson = GameJsonUtil.toJson(gameExtra);
        if (gameExtraJson == null) {
            statement.bindNull(35);
        } else {
            statement.bindString(35, gameExtraJson);
        }
        // These two close out the 37 placeholders; if the count here and in createQuery drift
        // apart, a slot is left unbound or an index falls past the last placeholder.
        statement.bindLong(36, game.freeType);
        statement.bindLong(37, game.freeIconType);
    }

    /**
     * The database goes to EntityInsertionAdapter, which prepares createQuery's SQL against it
     * when an insert runs.
     */
    public GameInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
