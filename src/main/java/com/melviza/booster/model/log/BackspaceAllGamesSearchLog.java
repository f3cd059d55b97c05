/*
 * Builds a BACKSPACE_ALL_GAMES_SEARCH log whose value records the search text before and after the
 * backspace, plus the network type, battery level and charging state.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.ConnectivityUtils;

public class BackspaceAllGamesSearchLog extends BaseLog {

    public BackspaceAllGamesSearchLog(String lastKeyword, String log) {
        super("BACKSPACE_ALL_GAMES_SEARCH", makeValue(lastKeyword, log));
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists; the
     * device readings are taken at that moment.
     */
    private static JsonElement makeValue(String lastKeyword, String log) {
        JsonObject object = new JsonObject();
        object.addProperty("before", lastKeyword);
        object.addProperty("after", log);
        object.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        object.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        object.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return object;
    }
}
