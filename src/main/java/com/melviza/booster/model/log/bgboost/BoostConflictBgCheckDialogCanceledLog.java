/*
 * Builds a BOOST_CONFLICT_BG_CHECK_DIALOG_CANCELED event for OthersLog, with a JSON value seeded
 * by JsonFactory.create with new_gid and extended with the existing gids and a from_bg_to_non_bg
 * flag.
 */
package com.melviza.booster.model.log.bgboost;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import json.JsonFactory;

import java.util.List;

public class BoostConflictBgCheckDialogCanceledLog extends OthersLog {
    private static JsonObject makeValue(String newGid, List<String> existedGids, boolean fromBgToNonBg){
        JsonObject value = JsonFactory.create("new_gid",newGid);
        JsonArray existedGidsJson = new JsonArray();
        // Copies the gids in list order. An empty list gives an empty array, and a null list
        // throws before super runs.
        for(var item:existedGids){
            existedGidsJson.add(item);
        }
        value.add("existed_gids",existedGidsJson);
        value.addProperty("from_bg_to_non_bg",fromBgToNonBg);
        return value;
    }

    public BoostConflictBgCheckDialogCanceledLog(String newGid, List<String> existedGids, boolean fromBgToNonBg) {
        super("BOOST_CONFLICT_BG_CHECK_DIALOG_CANCELED", makeValue(newGid,existedGids,fromBgToNonBg));
    }
}
