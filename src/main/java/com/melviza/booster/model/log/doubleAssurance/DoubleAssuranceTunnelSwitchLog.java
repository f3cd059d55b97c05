/*
 * Builds an event summarising how one game's traffic moved between double-assurance channels. The
 * payload holds a switch count, a total count and one count per channel. The constructor passes
 * all six arguments to a static builder. The builder starts from the object that
 * JsonFactory.create makes from gid and adds five integer fields. The nested Type annotation only
 * names those five counters as int codes for lint; the payload itself never uses it.
 */
package com.melviza.booster.model.log.doubleAssurance;

import json.JsonFactory;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DoubleAssuranceTunnelSwitchLog extends BaseLog {

    /**
     * @param gid                     游戏ID
     * @param across_regions_times    切换次数
     * @param average_times           总次数
     * @param mobile_channel_times    移动通道次数
     * @param wifi_channel_times      WiFi 通道次数
     * @param deputy_wifi_channel_times 备用 WiFi 通道次数
     */
    public DoubleAssuranceTunnelSwitchLog(@NonNull String gid, int across_regions_times, int average_times, int mobile_channel_times,
                                          int wifi_channel_times, int deputy_wifi_channel_times) {
        super("DUAL_CHANNEL_SWITCH", makeValue(gid, across_regions_times, average_times, mobile_channel_times, wifi_channel_times, deputy_wifi_channel_times));
    }

    /**
     * Parameter names differ from the keys sent: across_regions_times goes out as switch_times and
     * average_times as total_times, while the three channel counts keep their names. Values are
     * copied unchanged, so counts 3, 10, 4, 5, 1 yield switch_times 3, total_times 10,
     * mobile_channel_times 4, wifi_channel_times 5 and deputy_wifi_channel_times 1.
     */
    private static JsonElement makeValue(@NonNull String gid,int across_regions_times, int average_times, int mobile_channel_times,
                                             int wifi_channel_times, int deputy_wifi_channel_times) {
        JsonObject params = JsonFactory.create("gid", gid);
        params.addProperty("switch_times", across_regions_times);
        params.addProperty("total_times", average_times);
        params.addProperty("mobile_channel_times", mobile_channel_times);
        params.addProperty("wifi_channel_times", wifi_channel_times);
        params.addProperty("deputy_wifi_channel_times", deputy_wifi_channel_times);
        return params;
    }


    /**
     * Codes 0 to 4 are kept only in source. They restrict annotated int parameters at lint time
     * and never appear in the payload built above.
     */
    @IntDef({Type.SWITCH_TIMES, Type.TOTAL_TIMES, Type.MOBILE_CHANNEL_TIMES, Type.WIFI_CHANNEL_TIMES, Type.DEPUTY_WIFI_CHANNEL_TIMES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int SWITCH_TIMES = 0;
        int TOTAL_TIMES = 1;
        int MOBILE_CHANNEL_TIMES = 2;
        int WIFI_CHANNEL_TIMES = 3;
        int DEPUTY_WIFI_CHANNEL_TIMES = 4;
    }

}
