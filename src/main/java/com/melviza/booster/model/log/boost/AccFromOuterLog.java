/*
 * Builds an ACCELERATE_GAME_FROM_OUTER_APP log pairing a source string with a game id; both are
 * stored unchanged under source and gid, and a null one becomes JSON null.
 */
package com.melviza.booster.model.log.boost;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AccFromOuterLog extends BaseLog {
    public AccFromOuterLog(String source, String gid) {
        super("ACCELERATE_GAME_FROM_OUTER_APP", makeValue(source, gid));
    }

    private static JsonElement makeValue(String source, String gid) {
        JsonObject result = new JsonObject();
        result.addProperty("source", source);
        result.addProperty("gid", gid);
        return result;
    }
}
