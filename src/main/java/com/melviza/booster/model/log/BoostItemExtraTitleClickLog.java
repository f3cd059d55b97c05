/*
 * Logs a click on a game's extra title or notice with the gid and the id of the title currently
 * displayed; the show log reuses makeParam.
 */
package com.melviza.booster.model.log;

import com.melviza.booster.model.BoostItemExtra;
import com.melviza.booster.model.Game;
import com.google.gson.JsonObject;

// 点击游戏的说明或提示
public class BoostItemExtraTitleClickLog extends OthersLog {

    public BoostItemExtraTitleClickLog(Game item) {
        super("BOOST_ITEM_EXTRA_TITLE_CLICK", makeParam(item));
    }

    public static JsonObject makeParam(Game game) {
        JsonObject object = new JsonObject();
        if (game != null && game.hasExtraTitle()) {
            object.addProperty("gid", game.gid);
            BoostItemExtra titleExtra = game.gameExtra.currentDisplayTitle(game);
            // When no title is currently displayed, the entry still carries gid but has no id.
            if (titleExtra != null) {
                object.addProperty("id", titleExtra.id);
            }
        }
        return object;
    }
}
