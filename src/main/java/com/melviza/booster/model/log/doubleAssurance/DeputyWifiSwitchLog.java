/*
 * OthersLog event recording a change to the deputy WiFi switch, with the new state as a one-field
 * JSON payload.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class DeputyWifiSwitchLog extends OthersLog {
    public DeputyWifiSwitchLog(boolean open) {
        super("DEPUTY_WIFI_SWITCH", makeParams(open));
    }

    /**
     * Switching on gives {"value":true}.
     */
    private static JsonObject makeParams(boolean open) {
        JsonObject params = new JsonObject();
        params.addProperty("value", open);
        return params;
    }
}
