package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class NetworkSwitchLog extends BaseLog {

    public NetworkSwitchLog(boolean wifiEnabled, boolean cellularEnabled) {
        super("NETWORK_SWITCH", makeValue(wifiEnabled, cellularEnabled));
    }

    private static JsonElement makeValue(boolean wifiEnabled, boolean cellularEnabled) {
        JsonObject params = new JsonObject();
        params.addProperty("wifi_enable", wifiEnabled);
        params.addProperty("cellular_enable", cellularEnabled);

        return params;
    }
}
