/*
 * Event for the enable button on the double-assurance tips, reporting whether cellular use counts
 * as authorised according to a stored preference flag.
 */
package com.melviza.booster.model.log.doubleAssurance;

import android.content.SharedPreferences;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.AppSessionStore;

public class ClickEnableDoubleAssuranceInBoostListLog extends BaseLog {
    public ClickEnableDoubleAssuranceInBoostListLog() {
        super("ENABLE_BTN_CLICK_DUAL_CHANNEL_ENABLE_TIPS", makeValue());
    }



    private static JsonElement makeValue() {
        JsonObject params = new JsonObject();

        SharedPreferences preferences = AppSessionStore.getPreferences();
        // A missing key defaults to true, so cellular_authed stays false until the flag is stored
        // as false. A stored false gives cellular_authed true.
        boolean flowNote = preferences.getBoolean("double_assurance_flow_note", true);
        params.addProperty("cellular_authed", !flowNote);
        return params;
    }
}
