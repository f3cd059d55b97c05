/*
 * Logs a tap on the add-game action from search, recording the search text under search_content
 * with network and battery state.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.ConnectivityUtils;

public class ClickSearchAddGameLog extends BaseLog {

    public ClickSearchAddGameLog(String searchContent) {
        super("CLICK_SEARCH_ADD_GAME", makeValue(searchContent));
    }

    private static JsonElement makeValue(String searchContent) {
        // JsonFactory starts the object with search_content, and the device fields are added to
        // it.
        JsonObject object = JsonFactory.create("search_content", searchContent);
        object.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        object.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        object.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return object;
    }
}
