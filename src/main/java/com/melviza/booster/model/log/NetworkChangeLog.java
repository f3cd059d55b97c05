/*
 * Builds a NETWORK_CHANGE log from three caller-supplied strings for mobile network, wifi and VPN
 * state, each stored under a matching key.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class NetworkChangeLog extends BaseLog {
    public NetworkChangeLog(String mobile_network, String wifi, String vpn) {
        super("NETWORK_CHANGE", makeValue(mobile_network, wifi, vpn));
    }

    /**
     * Gson's addProperty stores a null string as JSON null, so each key is present even when its
     * value is missing.
     */
    private static JsonElement makeValue(String mobile_network, String wifi, String vpn) {
        JsonObject result = new JsonObject();
        result.addProperty("mobile_network", mobile_network);
        result.addProperty("wifi", wifi);
        result.addProperty("vpn", vpn);
        return result;
    }
}
