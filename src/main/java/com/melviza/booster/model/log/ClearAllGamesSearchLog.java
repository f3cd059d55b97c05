/*
 * Logs clearing the search box, recording the cleared text under content along with network and
 * battery state.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.ConnectivityUtils;

public class ClearAllGamesSearchLog extends BaseLog {

    public ClearAllGamesSearchLog(String searchContent) {
        super("CLEAR_ALL_GAMES_SEARCH", makeValue(searchContent));
    }

    private static JsonElement makeValue(String searchContent) {
        // JsonFactory supplies an object that already holds content, and the device fields are
        // added to it.
        JsonObject object = JsonFactory.create("content", searchContent);
        object.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        object.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        object.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return object;
    }
}
