/*
 * Builds a CLICK_GAME_ACC log entry and passes it to BaseLog. Its JSON value holds the from and
 * text strings, the gid, and the network type, battery level and charging state read from
 * ConnectivityUtils. The FROM_ and TEXT_ constants are fixed strings declared next to it.
 */
package com.melviza.booster.model.log;

import app.boost.ui2.ConnectivityUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ClickGameAccLog extends BaseLog {
    public static final String FROM_ALL_GAME = "all_game";
    public static final String FROM_SEARCH   = "search";
    public static final String FROM_HOT      = "hot";

    public static final String TEXT_EXPLORE = "explore";
    public static final String TEXT_BOOST = "boost";
    public static final String TEXT_NON_INSTALL = "non_install";
    public static final String TEXT_OPEN = "open";
    public static final String TEXT_UPGRADE = "upgrade";

    private static JsonElement makeValue(String from, String text, String gid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", from);
        // Each of from and text is written under two keys ("from" and "source", "text" and
        // "interaction_type"), so both keys always carry the same value.
        jsonObject.addProperty("source", from);
        jsonObject.addProperty("text", text);
        jsonObject.addProperty("interaction_type", text);
        jsonObject.addProperty("gid", gid);
        // These three values are read once, while the constructor runs, so they describe the
        // device at that moment and are not refreshed later.
        jsonObject.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        jsonObject.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        jsonObject.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return jsonObject;
    }

    public ClickGameAccLog(String from, String text, String gid) {
        super("CLICK_GAME_ACC", makeValue(from, text, gid));
    }
}
