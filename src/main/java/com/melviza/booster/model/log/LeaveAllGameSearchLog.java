/*
 * Builds a LEAVE_ALL_GAMES_SEARCH log whose value is a snapshot of network type, battery level and
 * charging state taken from ConnectivityUtils.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.ConnectivityUtils;

public class LeaveAllGameSearchLog extends BaseLog {
    public LeaveAllGameSearchLog() {
        super("LEAVE_ALL_GAMES_SEARCH", makeValue());
    }

    /**
     * All three values are read when the log object is constructed, so creating it is what fixes
     * the snapshot.
     */
    private static JsonElement makeValue() {
        JsonObject result = new JsonObject();
        result.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        result.addProperty("battery_level", ConnectivityUtils.getBatteryLevel());
        result.addProperty("battery_state", ConnectivityUtils.getChargingState());
        return result;
    }
}
