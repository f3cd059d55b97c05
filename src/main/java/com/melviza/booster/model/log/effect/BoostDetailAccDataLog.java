package com.melviza.booster.model.log.effect;

import json.JsonFactory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melviza.booster.model.NetworkConditionLevel;
import com.melviza.booster.model.log.BaseLog;
import com.melviza.booster.model.response.SetupResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.system.AppContextHolder;
import app.system.NetworkUtils;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.NetworkMonitor;
import app.boost.ui2.MultiTunnelBoost;

import app.speedtest2.CurveSpeedTestResult;

public class BoostDetailAccDataLog extends BaseLog {

    public BoostDetailAccDataLog(@NonNull String gid, @NonNull CurveSpeedTestResult after, @NonNull CurveSpeedTestResult before) {
        super("BOOST_EFFECT_ACC_DATA", makeValue(gid, after, before));
    }

    /**
     * Score is capped at 600: up to 400 for delay, 100 for deviation and 100 for loss. For
     * example, delay 50, deviation 20 and loss 0.5 give 350 + 80 + 50 = 480.
     */
    private static int getBoostSpeedTestScore(CurveSpeedTestResult result) {
        // Null scores 0, the same as a result at every cap with full loss.
        if (result == null) return 0;
        int score = 0;
        // 延迟部分最多 400 分，抖动和丢包部分各最多 100 分
        score += 400 - (int) Math.min(result.avgDelay, 400L);
        score += 100 - (Math.min(result.getDeviation(), 100));
        // The cast truncates toward zero, so fractional points are dropped.
        score += (int) ((1 - result.getLossRate()) * 100f);
        return score;
    }

    /**
     * The first level in setup order whose range holds the score wins. Returns -1 when setup is
     * null or no range matches.
     */
    private static int getNetworkConditionLevel(int score) {
        AppSessionStore.loadSetup();
        SetupResponse setup = AppSessionStore.setup;
        if (setup != null) {
            for (NetworkConditionLevel level : setup.networkLevels) {
                if (level.withinRange(score)) return level.level;
            }
        }
        return -1;
    }

    private static JsonElement makeValue(@NonNull String gid, @NonNull CurveSpeedTestResult after, @NonNull CurveSpeedTestResult before) {
        Context context = AppContextHolder.getContext();
        int scoreBefore = getBoostSpeedTestScore(before);
        int scoreAfter = getBoostSpeedTestScore(after);
        JsonObject params = JsonFactory.create("gid", gid);
        params.addProperty("enable_dual_channel", MultiTunnelBoost.INSTANCE.isMultiTunnelActive(gid));
        params.addProperty("wifi_enable", NetworkMonitor.lastConnected);
        params.addProperty("cellular_enable", NetworkUtils.isMobileDataEnabled(context));
        params.addProperty("score_before", scoreBefore);
        params.addProperty("score_after", scoreAfter);
        // The condition level is derived from the after score only.
        params.addProperty("network_condition_level", getNetworkConditionLevel(scoreAfter));
        // Raw delay, loss and deviation are logged uncapped beside the capped scores.
        params.addProperty("avg_delay_before", before.avgDelay);
        params.addProperty("avg_delay_after", after.avgDelay);
        params.addProperty("loss_before", before.getLossRate());
        params.addProperty("loss_after", after.getLossRate());
        params.addProperty("delay_deviation_before", before.getDeviation());
        params.addProperty("delay_deviation_after", after.getDeviation());
        return params;
    }
}
