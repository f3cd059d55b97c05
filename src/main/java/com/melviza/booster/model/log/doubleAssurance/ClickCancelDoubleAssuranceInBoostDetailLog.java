/*
 * Builds the log for the cancel button on the dual-channel alert, which the constructor fills
 * without arguments. It records whether Wi-Fi was last seen connected, from NetworkMonitor's
 * static field, and whether mobile data is enabled.
 */
package com.melviza.booster.model.log.doubleAssurance;

import android.content.Context;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.system.AppContextHolder;
import app.boost.ui2.NetworkMonitor;

import app.system.NetworkUtils;

public class ClickCancelDoubleAssuranceInBoostDetailLog extends BaseLog {
    private static JsonElement makeValue() {
        // The cellular flag is read through the application context, so this lookup comes first.
        Context context = AppContextHolder.context();
        JsonObject json = new JsonObject();
        json.addProperty("wifi_enable", NetworkMonitor.lastConnected);
        json.addProperty("cellular_enable", NetworkUtils.isMobileDataEnabled(context));

        return json;
    }

    public ClickCancelDoubleAssuranceInBoostDetailLog() {
        super("CANCEL_BTN_CLICK_DUAL_CHANNEL_ENABLE_ALERT_DUETO_NETWORK_UNSTABLE", makeValue());
    }
}
