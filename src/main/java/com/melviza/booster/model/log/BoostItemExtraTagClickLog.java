/*
 * Logs a click on one of a game's extra tags with the gid, the tag index and the tag id; the show
 * log reuses the same parameter builder.
 */
package com.melviza.booster.model.log;

import com.melviza.booster.model.BoostItemExtra;
import com.melviza.booster.model.Game;
import com.google.gson.JsonObject;

// 点击游戏标签
public class BoostItemExtraTagClickLog extends OthersLog {

    public BoostItemExtraTagClickLog(Game item, int position) {
        super("BOOST_ITEM_EXTRA_TAG_CLICK", makeParam(item, position));
    }

    public static JsonObject makeParam(Game game, int index) {
        JsonObject object = new JsonObject();
        // Any missing link in the chain, or an index at or beyond the tag count, yields an empty
        // object; e.g. index 3 with three tags logs {}.
        if (game != null && game.gameExtra != null && game.gameExtra.tags != null && index < game.gameExtra.tags.size()) {
            BoostItemExtra titleExtra = game.gameExtra.tags.get(index);
            object.addProperty("gid", game.gid);
            object.addProperty("index", index);
            object.addProperty("id", titleExtra.id);
        }

        return object;
    }
}
