/*
 * Builds an ACC_SUCCESS log from the caller's ids, latency and timing figures and feature flags.
 * It also records the active network type, the current game, the wifi flag and the mobile-data
 * setting, all read at construction.
 */
package com.melviza.booster.model.log.boost;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.boost.ui2.BoostManager;
import app.boost.ui2.ConnectivityUtils;
import app.boost.ui2.NetworkMonitor;
import app.system.AppContextHolder;
import app.system.NetworkUtils;

public class BoostSuccessLog extends BaseLog {
    /**
     * Eleven positional parameters, several of the same type, so argument order matters: delay
     * comes before testPing, ping and loss, yet it is stored under rear_delay.
     */
    public BoostSuccessLog(String gid, String accId, String frontAccId, int delay, int testPing, int ping, int loss, long spendTime, boolean multiTunnelActive, boolean enableMultiPath, String source) {
        super("ACC_SUCCESS", makeValue(gid, accId, frontAccId, delay, testPing, ping, loss, spendTime, multiTunnelActive, enableMultiPath, source));
    }

    private static JsonElement makeValue(String gid, String accId, String frontAccId, int delay, int testPing, int ping, int loss, long spendTime, boolean multiTunnelActive, boolean enableMultiPath, String source) {
        JsonObject result = new JsonObject();
        result.addProperty("gid", gid);
        result.addProperty("acc_id", accId);
        result.addProperty("front_acc_id", frontAccId);
        result.addProperty("test_ping", testPing);
        result.addProperty("ping", ping);
        result.addProperty("rear_delay", delay);
        result.addProperty("loss", loss);
        result.addProperty("spend_time", spendTime);
        result.addProperty("network_type", ConnectivityUtils.getActiveNetworkType());
        JsonArray acceleratedGids = new JsonArray();
        // getCurrentGame is read once into a local, so the null check and the gid read see the
        // same game.
        Game currentGame = BoostManager.getCurrentGame();
        if (currentGame != null) {
            acceleratedGids.add(currentGame.gid);
        }
        result.add("accelerated_gids", acceleratedGids);
        // The dual-channel flag comes from the caller here rather than from a query.
        result.addProperty("enable_dual_channel", multiTunnelActive);
        result.addProperty("wifi_enable", NetworkMonitor.lastConnected);
        result.addProperty("cellular_enable", NetworkUtils.isMobileDataEnabled(AppContextHolder.getContext()));
        result.addProperty("enable_multi_path", enableMultiPath);
        result.addProperty("network_stack", "system");
        // source is optional: when it is null the key is left out rather than written as JSON
        // null.
        if (source != null) {
            result.addProperty("source", source);
        }
        return result;
    }
}
