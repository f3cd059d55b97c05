/*
 * Builds the QOS_CANCEL_RESULT log entry, passing BaseLog the event name and a JSON object from
 * makeValue. That object holds the cancel outcome, group ids, addresses, operator, start time and
 * network switches. Unlike ApplyQoSLog it has no log_id and no latency measurements.
 */
package com.melviza.booster.model.log;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class CancelQoSLog extends BaseLog {

    public CancelQoSLog(boolean result, @NonNull List<String> gids, @NonNull String deviceIp, @NonNull String accIp, @NonNull String accOperator,
                        long startTime, boolean wifiEnable, boolean cellularEnable, boolean dualChannelEnabled, String cellularType) {
        super("QOS_CANCEL_RESULT", makeValue(result, gids, deviceIp, accIp, accOperator, startTime, wifiEnable, cellularEnable, dualChannelEnabled, cellularType));
    }

    private static JsonElement makeValue(boolean result, @NonNull List<String> gids, @NonNull String deviceIp, @NonNull String accIp, @NonNull String accOperator,
                                         long startTime, boolean wifiEnable, boolean cellularEnable, boolean dualChannelEnabled, String cellularType) {
        JsonObject result1 = new JsonObject();
        result1.addProperty("qos_result", result ? "success" : "failed");
        JsonArray gidsJson = new JsonArray();
        for (String gid : gids) {
            gidsJson.add(gid);
        }
        result1.add("gids", gidsJson);
        result1.addProperty("acc_ip", accIp);
        result1.addProperty("device_ip", deviceIp);
        // The operator string is stored under network_type.
        result1.addProperty("network_type", accOperator);
        result1.addProperty("start_time", startTime);


        // cellular_type is the only optional key here, and every other key is always written.
        if (cellularType != null) {
            result1.addProperty("cellular_type", cellularType);
        }

        result1.addProperty("wifi_enable", wifiEnable);
        result1.addProperty("cellular_enable", cellularEnable);

        result1.addProperty("dual_switch_on", dualChannelEnabled);

        return result1;
    }
}
