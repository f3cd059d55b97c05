/*
 * Records an OTHERS log of type SEARCH_GAME_STAY_TIME carrying one caller-supplied duration,
 * stored as a JSON number under duration.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

public class SearchGameStayTimeLog extends OthersLog {
    public SearchGameStayTimeLog(long duration) {
        super("SEARCH_GAME_STAY_TIME", makeParam(duration));
    }

    private static JsonObject makeParam(long duration) {
        JsonObject result = new JsonObject();
        result.addProperty("duration", duration);
        return result;
    }
}
