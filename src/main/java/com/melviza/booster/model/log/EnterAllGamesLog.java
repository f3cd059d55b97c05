/*
 * Logs entering the all-games screen, recording where the user came from along with network and
 * battery state.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.ConnectivityUtils;

public class EnterAllGamesLog extends BaseLog {

    /**
     * The one named value for from; the constructor accepts any other string as well.
     */
    public static final String FROM_MY_GAMES = "MY_GAMES";

    public EnterAllGamesLog(String from) {
        super("ENTER_ALL_GAMES", makeValue(from));
    }

    private static JsonElement makeValue(String from) {
        JsonObject object = JsonFactory.create("from", from);
        object.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        object.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        object.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return object;
    }
}
