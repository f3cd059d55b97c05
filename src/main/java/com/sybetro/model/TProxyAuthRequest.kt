/*
 * Authentication request that Gson serializes. @SerializedName maps each property to its
 * snake_case key, and the nullable Int flags are left out of the output when null under Gson's
 * default settings.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TProxyAuthRequest(
    @Expose @SerializedName("username") val username: String,
    @Expose @SerializedName("game_id") val gid: String,
    @Expose @SerializedName("platform") val platform: String,
    @Expose @SerializedName("is_p2p_game") val isP2pGame: Int?,
    @Expose @SerializedName("encrypt_on") val encryptOn: Int?,
    @Expose @SerializedName("request_iptcp_support") val requestIptcpSupport: Int?,
    @Expose @SerializedName("mtu") val mtu: Int,
    @Expose @SerializedName("support_pure_grp") val supportPureGrp: Int,
)
