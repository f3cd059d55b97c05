/*
 * Event for cancelling the double-assurance cellular data permission alert, carrying the network
 * state read while the object is being built.
 */
package com.melviza.booster.model.log.doubleAssurance;

import android.content.Context;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.system.AppContextHolder;
import app.system.NetworkUtils;

import app.boost.ui2.NetworkMonitor;

public class ClickCancelDoubleAssuranceCellularDataAuthLog extends BaseLog {
    public ClickCancelDoubleAssuranceCellularDataAuthLog() {
        super("CANCEL_BTN_CLICK_IN_DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT", makeValue());
    }

    /**
     * wifi_enable copies NetworkMonitor's static lastConnected field as it stands, not a fresh
     * check. cellular_enable asks NetworkUtils using the application context.
     */
    private static JsonElement makeValue() {
        Context context = AppContextHolder.getContext();
        JsonObject params = new JsonObject();
        params.addProperty("wifi_enable", NetworkMonitor.lastConnected);
        params.addProperty("cellular_enable", NetworkUtils.isMobileDataEnabled(context));
        return params;
    }
}
