/*
 * Builds an ACC_STOP log that combines the caller's ids, timing and ping figures with state read
 * at construction from BoostManager, MultiTunnelBoost, NetworkMonitor and the mobile-data setting.
 * startTime must come from SystemClock.elapsedRealtime for both time fields to be correct.
 */
package com.melviza.booster.model.log.boost;

import android.content.Context;
import android.os.SystemClock;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.BoostManager;
import app.boost.ui2.MultiTunnelBoost;
import app.boost.ui2.NetworkMonitor;
import app.system.AppContextHolder;
import app.system.NetworkUtils;

public class BoostStopLog extends BaseLog {
    public BoostStopLog(String gid, String accId, long startTime, int testPing, int ping, int loss) {
        super("ACC_STOP", makeValue(gid, accId, startTime, testPing, ping, loss));
    }

    private static JsonElement makeValue(String gid, String accId, long startTime, int testPing, int ping, int loss) {
        Context context = AppContextHolder.getContext();
        JsonObject result = new JsonObject();
        result.addProperty("gid", gid);
        result.addProperty("acc_id", accId);
        // startTime is on the elapsed-realtime clock; convert it to wall-clock time
        result.addProperty("start_time", System.currentTimeMillis() - SystemClock.elapsedRealtime() + startTime);
        // Measured on the same elapsed-realtime clock as startTime, so with the numbers above
        // acc_duration is 30,000 ms.
        result.addProperty("acc_duration", SystemClock.elapsedRealtime() - startTime);
        result.addProperty("test_ping", testPing);
        result.addProperty("ping", ping);
        result.addProperty("loss", loss);
        // The array stays empty when no game is current, so accelerated_gids is always present.
        JsonArray acceleratedGids = new JsonArray();
        if (BoostManager.getCurrentGame() != null) {
            acceleratedGids.add(BoostManager.getCurrentGame().gid);
        }
        result.add("accelerated_gids", acceleratedGids);
        // Dual-channel state is queried here for gid instead of being passed in by the caller.
        result.addProperty("enable_dual_channel", MultiTunnelBoost.INSTANCE.isMultiTunnelActive(gid));
        result.addProperty("wifi_enable", NetworkMonitor.lastConnected);
        result.addProperty("cellular_enable", NetworkUtils.isMobileDataEnabled(context));
        result.addProperty("network_stack", "system");
        return result;
    }
}
