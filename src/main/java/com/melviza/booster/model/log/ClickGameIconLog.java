/*
 * Logs a game icon tap with the game id, the screen it came from, and network and battery state.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.ConnectivityUtils;

public class ClickGameIconLog extends BaseLog {

    /**
     * Expected values for from; the constructor does not check that the caller passes one of them.
     */
    public static final String FROM_ALL_GAME = "all_game";
    public static final String FROM_HOT = "hot";
    public static final String FROM_SEARCH = "search";

    public ClickGameIconLog(String from, String gid) {
        super("CLICK_GAME_ICON", makeValue(from, gid));
    }

    private static JsonElement makeValue(String from, String gid) {
        JsonObject object = new JsonObject();
        object.addProperty("from", from);
        object.addProperty("gid", gid);
        object.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        object.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        object.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return object;
    }
}
