/*
 * Authentication reply that Gson deserializes, mapping snake_case keys onto properties.
 * encryptMethod and supportIptcp are nullable, so they can be absent from the reply.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TProxyAuthResponse (
    @Expose @SerializedName("result") val result: Int,
    @Expose @SerializedName("session_id") val sessionId: Int,
    @Expose @SerializedName("encrypt_method") val encryptMethod: String?,
    @Expose @SerializedName("encrypt_key") val encryptKey: Char,
    @Expose @SerializedName("support_iptcp") val supportIptcp: Int?,
    @Expose @SerializedName("mtu") val mtu: Int,
    @Expose @SerializedName("support_pure_grp") val supportPureGrp: Int,
)
