/*
 * Builds a TOP_OFF_AFTER log for a game id plus the device name from NativeUtils; it has the same
 * fields as VpnTopOffBeforeLog and differs only in the log type.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import androidx.annotation.NonNull;

import com.sybetro.utils.NativeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class VpnTopOffAfterLog extends BaseLog {
    public VpnTopOffAfterLog(@NonNull String gid) {
        super("TOP_OFF_AFTER", makeValue(gid));
    }

    private static JsonElement makeValue(@NonNull String gid) {
        JsonObject result = JsonFactory.create("gid", gid);
        result.addProperty("device", NativeUtils.getDeviceName());
        return result;
    }
}
