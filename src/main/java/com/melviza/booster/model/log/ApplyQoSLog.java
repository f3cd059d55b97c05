/*
 * Builds the QOS_APPLY_RESULT log entry. The constructor hands BaseLog the event name and a JSON
 * value from makeValue. makeValue copies the outcome, group ids, addresses, before and after
 * measurements, offset and network switches into one object. Optional keys are added only when
 * their inputs are non-null.
 */
package com.melviza.booster.model.log;

import androidx.annotation.NonNull;

import com.melviza.booster.model.QoSTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import qos.QoSSource;

import json.JsonFactory;

public class ApplyQoSLog extends BaseLog {

    public ApplyQoSLog(String logId, boolean result, @NonNull List<String> gids, @NonNull String deviceIp, @NonNull QoSTarget ping,
                       QoSTarget pingUDP,
                       long offset, boolean wifiEnable, boolean cellularEnable, boolean dualChannelEnabled, String cellularType, String errorReason, @NonNull QoSSource source, String tproxyIp) {
        // makeValue is static because its result is computed before super() returns, when no
        // instance member may be used.
        super("QOS_APPLY_RESULT", makeValue(logId, result, gids, deviceIp, ping, pingUDP, offset, wifiEnable, cellularEnable, dualChannelEnabled, cellularType, errorReason, source, tproxyIp));
    }

    private static JsonElement makeValue(String logId, boolean result, @NonNull List<String> gids, @NonNull String deviceIp, @NonNull QoSTarget ping,
                                         QoSTarget pingUDP,
                                         long offset, boolean wifiEnable, boolean cellularEnable, boolean dualChannelEnabled, String cellularType, String errorReason, QoSSource source, String tproxyIp) {
        JsonObject result1 = JsonFactory.create("log_id", logId);
        result1.addProperty("qos_result", result ? "success" : "failed");
        JsonArray gidsJson = new JsonArray();
        for (String gid : gids) {
            gidsJson.add(gid);
        }
        result1.add("gids", gidsJson);
        // The accelerator address is read from ping.ip, so the before target also supplies acc_ip
        // and must not be null.
        result1.addProperty("acc_ip", ping.ip);
        result1.addProperty("device_ip", deviceIp);
        result1.add("before", ping.toLogObject());
        // pingUDP is optional, and when it is null the entry has no after key at all.
        if (pingUDP != null) {
            result1.add("after", pingUDP.toLogObject());
        }

        result1.addProperty("offset", offset);

        result1.addProperty("wifi_enable", wifiEnable);
        result1.addProperty("cellular_enable", cellularEnable);

        result1.addProperty("dual_switch_on", dualChannelEnabled);

        if (cellularType != null) {
            result1.addProperty("cellular_type", cellularType);
        }

        if (errorReason != null) {
            result1.addProperty("qos_error_reason", errorReason);
        }

        // The same source name is written twice, under source and under app_source.
        if (source != null) {
            result1.addProperty("source", source.name);
            result1.addProperty("app_source", source.name);
        }

        // tproxy_ip is always present, and a null input becomes an empty string rather than a
        // missing key.
        result1.addProperty("tproxy_ip", tproxyIp != null ? tproxyIp : "");


        return result1;
    }
}
