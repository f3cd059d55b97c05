/*
 * Builds a SMART_BOOST log entry and passes it to the OthersLog constructor. Its JSON payload
 * holds the gid, the enabled flag, and ping, loss and deviation from two BaseSpeedTestTask
 * results. The direct result is optional, while the acc result is always written.
 */
package com.melviza.booster.model.log.boost;

import com.sybetro.task.BaseSpeedTestTask;
import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public final class SmartBoostLog extends OthersLog {
    public static final int $stable = 0;

    public SmartBoostLog(
            String gid,
            boolean enabled,
            BaseSpeedTestTask.Result result,
            BaseSpeedTestTask.Result accResult) {
        super("SMART_BOOST", build(gid, enabled, result, accResult));
    }

    /**
     * Static because it runs as the argument to super(...), before the object's own members are
     * usable.
     */
    private static JsonObject build(
            String gid,
            boolean enabled,
            BaseSpeedTestTask.Result result,
            BaseSpeedTestTask.Result accResult) {
        JsonObject payload = new JsonObject();
        payload.addProperty("gid", gid);
        payload.addProperty("enabled", enabled);

        // When result is null the payload holds only gid, enabled and acc; the direct key is left
        // out entirely rather than written as JSON null.
        if (result != null) {
            JsonObject directNode = new JsonObject();
            directNode.addProperty("ping", result.ping);
            directNode.addProperty("loss", result.lossRate);
            directNode.addProperty("deviation", result.deviation);
            payload.add("direct", directNode);
        }

        JsonObject accNode = new JsonObject();
        // accResult is read without a null check, so it must be non-null or building the log
        // throws a NullPointerException.
        accNode.addProperty("ping", accResult.ping);
        accNode.addProperty("loss", accResult.lossRate);
        accNode.addProperty("deviation", accResult.deviation);
        payload.add("acc", accNode);
        return payload;
    }
}
