package com.melviza.booster.model.log.doubleAssurance;

import android.content.Context;

import json.JsonFactory;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.system.AppContextHolder;
import app.boost.ui2.NetworkMonitor;

import app.system.NetworkUtils;

public class BoostDetailDoubleAssuranceTipsDialogDisplayLog extends BaseLog {
    private static JsonElement makeValue(String gid) {
        Context context = AppContextHolder.context();
        JsonObject json = JsonFactory.create("gid", gid);
        // Wi-Fi comes from a static NetworkMonitor field, while cellular is queried through the
        // context, so the two flags are read differently.
        json.addProperty("wifi_enable", NetworkMonitor.lastConnected);
        json.addProperty("cellular_enable", NetworkUtils.isMobileDataEnabled(context));

        return json;
    }

    public BoostDetailDoubleAssuranceTipsDialogDisplayLog(String gid) {
        super("DUAL_CHANNEL_ENABLE_ALERT_DUETO_NETWORK_UNSTABLE", makeValue(gid));
    }
}
