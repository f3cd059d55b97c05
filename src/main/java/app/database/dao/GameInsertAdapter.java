package app.database.dao;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.GameExtra;
import com.melviza.booster.model.GamePing;
import com.melviza.booster.model.GeneralDialogInfo;
import com.melviza.booster.model.gamepage.GameTag;

import app.data.GameJsonUtil;
import app.database.converter.PackageListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one Game into the games table. The 37 column names and 37 placeholders in b() must stay in
 * the same order as the indexes 1 to 37 used in d(). Adding a column means extending the column
 * list, the ? list and the bindings together.
 */
public final class GameInsertAdapter extends z0.d_2 {
    @Override
    public final String b() {
        // OR ABORT makes a constraint conflict fail this statement rather than overwrite the
        // existing row. This differs from the other insert adapters here, which use OR REPLACE.
        return "INSERT OR ABORT INTO `games` (`gid`,`name`,`subname`,`shortName`,`prefix`,`grade`,`asSubName`,`subs`,`parentGid`,`packages`,`packagePrefix`,`iconUrl`,`seq`,`dualChannel`,`online`,`ignoreInstall`,`launchUri`,`onlineTimestamp`,`boostable`,`unboostableReason`,`showBoostEffect`,`isSingleLine`,`oversea`,`cornerBadge`,`dialog`,`devOptionsConfig`,`singleBoost`,`googlePlayUrl`,`tags`,`autoSelect`,`lockRegionUI`,`gameRegion`,`gamePings`,`state`,`gameExtra`,`freeType`,`freeIconType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(F0.e_2 statement, Object value) {
        // Any value that is not a Game throws ClassCastException here.
        Game game = (Game) value;
        String gid = game.gid;
        if (gid == null) {
            statement.U(1);
        } else {
            statement.k(1, gid);
        }
        String name = game.name;
        if (name == null) {
            statement.U(2);
        } else {
            statement.k(2, name);
        }
        String subname = game.subname;
        if (subname == null) {
            statement.U(3);
        } else {
            statement.k(3, subname);
        }
        String shortName = game.shortName;
        if (shortName == null) {
            statement.U(4);
        } else {
            statement.k(4, shortName);
        }
        String prefix = game.prefix;
        if (prefix == null) {
            statement.U(5);
        } else {
            statement.k(5, prefix);
        }
        statement.B(6, game.grade);
        String asSubName = game.asSubName;
        if (asSubName == null) {
            statement.U(7);
        } else {
            statement.k(7, asSubName);
        }
        ArrayList<Game> subs = game.subs;
        new GameJsonUtil();
        // subs is stored as JSON text in column 8. When toJson gives null, the U branch is taken
        // instead of k.
        String subsJson = GameJsonUtil.toJson(subs);
        if (subsJson == null) {
            statement.U(8);
        } else {
            statement.k(8, subsJson);
        }
        String parentGid = game.parentGid;
        if (parentGid == null) {
            statement.U(9);
        } else {
            statement.k(9, parentGid);
        }
        // packages and packagePrefix both go through PackageListConverter.toText into columns 10
        // and 11, so reading them back needs the same converter.
        String packagesText = PackageListConverter.toText(game.packages);
        if (packagesText == null) {
            statement.U(10);
        } else {
            statement.k(10, packagesText);
        }
        String packagePrefixText = PackageListConverter.toText(game.packagePrefix);
        if (packagePrefixText == null) {
            statement.U(11);
        } else {
            statement.k(11, packagePrefixText);
        }
        String iconUrl = game.iconUrl;
        if (iconUrl == null) {
            statement.U(12);
        } else {
            statement.k(12, iconUrl);
        }
        statement.B(13, game.seq);
        // Booleans are stored as 1 or 0. A reader has to turn them back with != 0, as
        // NoticeCursorMapper does for notice.
        statement.B(14, game.dualChannel ? 1 : 0);
        statement.B(15, game.online ? 1 : 0);
        statement.B(16, game.ignoreInstall ? 1 : 0);
        String launchUri = game.launchUri;
        if (launchUri == null) {
            statement.U(17);
        } else {
            statement.k(17, launchUri);
        }
        statement.B(18, game.onlineTimestamp);
        statement.B(19, game.boostable ? 1 : 0);
        String unboostableReason = game.unboostableReason;
        if (unboostableReason == null) {
            statement.U(20);
        } else {
            statement.k(20, unboostableReason);
        }
        statement.B(21, game.showBoostEffect ? 1 : 0);
        statement.B(22, game.isSingleLine ? 1 : 0);
        statement.B(23, game.oversea ? 1 : 0);
        String cornerBadge = game.cornerBadge;
        if (cornerBadge == null) {
            statement.U(24);
        } else {
            statement.k(24, cornerBadge);
        }
        ArrayList<GeneralDialogInfo> dialog = game.dialog;
        new GameJsonUtil();
        // dialog, tags, gamePings and gameExtra are all stored as JSON text, in columns 25, 29, 33
        // and 35.
        String dialogJson = GameJsonUtil.toJson(dialog);
        if (dialogJson == null) {
            statement.U(25);
        } else {
            statement.k(25, dialogJson);
        }
        statement.B(26, game.devOptionsConfig);
        statement.B(27, game.singleBoost ? 1 : 0);
        String googlePlayUrl = game.googlePlayUrl;
        if (googlePlayUrl == null) {
            statement.U(28);
        } else {
            statement.k(28, googlePlayUrl);
        }
        List<GameTag> tags = game.tags;
        new GameJsonUtil();
        String tagsJson = GameJsonUtil.toJson(tags);
        if (tagsJson == null) {
            statement.U(29);
        } else {
            statement.k(29, tagsJson);
        }
        statement.B(30, game.autoSelect ? 1 : 0);
        statement.B(31, game.lockRegionUI ? 1 : 0);
        String gameRegion = game.gameRegion;
        if (gameRegion == null) {
            statement.U(32);
        } else {
            statement.k(32, gameRegion);
        }
        List<GamePing> gamePings = game.gamePings;
        new GameJsonUtil();
        String gamePingsJson = GameJsonUtil.toJson(gamePings);
        if (gamePingsJson == null) {
            statement.U(33);
        } else {
            statement.k(33, gamePingsJson);
        }
        statement.B(34, game.state);
        GameExtra gameExtra = game.gameExtra;
        new GameJsonUtil();
        String gameExtraJson = GameJsonUtil.toJson(gameExtra);
        if (gameExtraJson == null) {
            statement.U(35);
        } else {
            statement.k(35, gameExtraJson);
        }
        // freeType and freeIconType fill the last two placeholders, 36 and 37.
        statement.B(36, game.freeType);
        statement.B(37, game.freeIconType);
    }

    public GameInsertAdapter(z0.h_2 database) {
        super(database);
    }
}
