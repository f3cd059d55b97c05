/*
 * Builds a CLICK_ALL_GAMES_ADD_GAME log event. Its JSON value holds the category passed in, plus
 * the network type, battery level and charging state from ConnectivityUtils.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.ConnectivityUtils;

public class ClickAllGameAddGameLog extends BaseLog {
    /**
     * Runs inside the constructor call, so the device readings are taken at the moment the log
     * object is created.
     */
    private static JsonElement makeValue(String category) {
        JsonObject json = JsonFactory.create("category", category);
        json.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        json.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        json.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return json;
    }

    public ClickAllGameAddGameLog(String category) {
        super("CLICK_ALL_GAMES_ADD_GAME", makeValue(category));
    }
}
