/*
 * Builds the body of a login request that Gson writes out under the serialized names. Several
 * fields take their values when the object is constructed: systemVersion from the SDK level and
 * abi from the first entry of Build.SUPPORTED_ABIS. appVersion and channel come from
 * DividerConfig.getBoostGlobalConfig(), so that config must be ready before any LoginRequest is
 * created.
 */
package com.sybetro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Build;

import com.sybetro.core.DividerConfig;

final class LoginRequest {

    @Expose
    @SerializedName("game_id")
    String gid;

    @Expose
    @SerializedName("brand")
    String brand;

    @Expose
    @SerializedName("username")
    String username;

    @Expose
    @SerializedName("password")
    String password;

    /**
     * These optional settings use boxed types that start at null so they can stay unset, while
     * pseudoBoost starts at 0.
     */
    @Expose
    @SerializedName("session_id")
    Long sessionId = null;

    @Expose
    @SerializedName("tcp_proxy_encrypt_on")
    Integer tcpEncrypt = null;

    @Expose
    @SerializedName("dual_channel_on")
    Integer dualChannel = null;

    @Expose
    @SerializedName("tcpip_over_udp")
    Integer tcpIpOverUdp = null;

    @Expose
    @SerializedName("system_type")
    String systemType = "android";

    @Expose
    @SerializedName("system_version")
    String systemVersion = String.valueOf(Build.VERSION.SDK_INT);

    @Expose
    @SerializedName("app_version")
    String appVersion = String.valueOf(DividerConfig.getBoostGlobalConfig().getVersionCode());

    @Expose
    @SerializedName("channel")
    String channel = DividerConfig.getBoostGlobalConfig().getMainLinkChannel();

    @Expose
    @SerializedName("abi")
    String abi = Build.SUPPORTED_ABIS[0];

    @Expose
    @SerializedName("network_stack")
    String networkStack = "system";

    @Expose
    @SerializedName("pseudo_boost")
    Integer pseudoBoost = 0;

    @Expose
    @SerializedName("mtu")
    Integer mtu = null;

    @Expose
    @SerializedName("extra_info")
    MainLinkLoginExtra extra;

    public LoginRequest() {}
}
