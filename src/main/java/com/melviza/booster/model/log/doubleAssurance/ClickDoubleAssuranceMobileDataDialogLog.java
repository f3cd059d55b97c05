/*
 * Event recording the user's answer to the double-assurance mobile data permission dialog.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ClickDoubleAssuranceMobileDataDialogLog extends BaseLog {
    public ClickDoubleAssuranceMobileDataDialogLog(boolean agree) {
        super("DUAL_CHANNEL_MOBILE_DATA_AUTH_BUTTON", makeValue(agree));
    }

    /**
     * Agree becomes {"value":true} and decline becomes {"value":false}.
     */
    private static JsonElement makeValue(boolean agree) {
        JsonObject params = new JsonObject();
        params.addProperty("value", agree);
        return params;
    }
}
