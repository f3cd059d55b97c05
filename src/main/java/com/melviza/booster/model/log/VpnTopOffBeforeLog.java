/*
 * Builds a TOP_OFF_BEFORE log for a game id plus the device name from NativeUtils; it has the same
 * fields as VpnTopOffAfterLog and differs only in the log type.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import androidx.annotation.NonNull;

import com.sybetro.utils.NativeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class VpnTopOffBeforeLog extends BaseLog {
    public VpnTopOffBeforeLog(@NonNull String gid) {
        super("TOP_OFF_BEFORE", makeValue(gid));
    }

    private static JsonElement makeValue(@NonNull String gid) {
        JsonObject result = JsonFactory.create("gid", gid);
        result.addProperty("device", NativeUtils.getDeviceName());
        return result;
    }
}
