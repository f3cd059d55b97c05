/*
 * Builds a BOOST_CONFLICT_BG_CHECK_DIALOG_CONTINUE event for OthersLog, using a value of the same
 * shape as the canceled and display events: new_gid from JsonFactory.create, an existed_gids array
 * and the from_bg_to_non_bg flag.
 */
package com.melviza.booster.model.log.bgboost;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import json.JsonFactory;

import java.util.List;

public class BoostConflictBgCheckDialogContinueLog extends OthersLog {
    private static JsonObject makeValue(String newGid, List<String> existedGids, boolean fromBgToNonBg){
        JsonObject value = JsonFactory.create("new_gid",newGid);
        JsonArray existedGidsJson = new JsonArray();
        // Keeps list order. An empty list still writes existed_gids as an empty array, and a null
        // list throws a NullPointerException.
        for(var item:existedGids){
            existedGidsJson.add(item);
        }
        value.add("existed_gids",existedGidsJson);
        value.addProperty("from_bg_to_non_bg",fromBgToNonBg);
        return value;
    }

    public BoostConflictBgCheckDialogContinueLog(String newGid, List<String> existedGids, boolean fromBgToNonBg) {
        super("BOOST_CONFLICT_BG_CHECK_DIALOG_CONTINUE", makeValue(newGid,existedGids,fromBgToNonBg));
    }
}
