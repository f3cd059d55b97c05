/*
 * Builds a BOOST_CONFLICT_BG_CHECK_DIALOG_DISPLAY event for OthersLog. The value object starts
 * from JsonFactory.create with new_gid, then gains an existed_gids array and a boolean
 * from_bg_to_non_bg.
 */
package com.melviza.booster.model.log.bgboost;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import json.JsonFactory;

import java.util.List;

public class BoostConflictBgCheckDialogDisplayLog extends OthersLog {
    private static JsonObject makeValue(String newGid, List<String> existedGids, boolean fromBgToNonBg){
        JsonObject value = JsonFactory.create("new_gid",newGid);
        JsonArray existedGidsJson = new JsonArray();
        // Each gid is added in its list position. An empty list gives an empty JSON array.
        for(var item:existedGids){
            existedGidsJson.add(item);
        }
        value.add("existed_gids",existedGidsJson);
        value.addProperty("from_bg_to_non_bg",fromBgToNonBg);
        return value;
    }

    public BoostConflictBgCheckDialogDisplayLog(String newGid, List<String> existedGids, boolean fromBgToNonBg) {
        super("BOOST_CONFLICT_BG_CHECK_DIALOG_DISPLAY", makeValue(newGid,existedGids,fromBgToNonBg));
    }
}
