/*
 * Same payload as the dual-channel switch event, but logged as an OthersLog under the TCP/IP event
 * name. The constructor forwards the game id and five counters to a static builder. The builder
 * must be static because it runs before the superclass constructor, and it returns a JsonObject
 * seeded by JsonFactory.create with gid. The Type annotation gives the five counters lint-only int
 * codes.
 */
package com.melviza.booster.model.log.doubleAssurance;

import json.JsonFactory;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TcpipDoubleAssuranceTunnelSwitchLog extends OthersLog {

    /**
     * @param gid                       游戏ID
     * @param across_regions_times      切换次数
     * @param average_times             总次数
     * @param mobile_channel_times      移动通道次数
     * @param wifi_channel_times        WiFi 通道次数
     * @param deputy_wifi_channel_times 备用 WiFi 通道次数
     */
    public TcpipDoubleAssuranceTunnelSwitchLog(@NonNull String gid, int across_regions_times, int average_times, int mobile_channel_times,
                                               int wifi_channel_times, int deputy_wifi_channel_times) {
        super("TCPIP_DUAL_CHANNEL_SWITCH", makeValue(gid, across_regions_times, average_times, mobile_channel_times, wifi_channel_times, deputy_wifi_channel_times));
    }

    /**
     * The keys do not follow the parameter names for two fields: across_regions_times is written
     * as switch_times and average_times as total_times. The mobile, wifi and deputy wifi counts
     * keep matching keys. Nothing is summed or checked, so a total smaller than the parts is sent
     * as given.
     */
    private static JsonObject makeValue(@NonNull String gid, int across_regions_times, int average_times, int mobile_channel_times,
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
     * Source-retained codes 0 through 4 that only guide lint on annotated ints; they are not read
     * when the payload is built.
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
