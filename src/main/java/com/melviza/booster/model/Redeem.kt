/*
 * Redemption details read through Gson; every field has a default, so an instance can be built
 * with no arguments.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Redeem(
    @Expose
    @SerializedName("channel")
    var channel: String = "",
    @Expose
    @SerializedName("revenue")
    var revenue: Int = 0,
    @Expose
    @SerializedName("duration")
    var duration: Long = 0,
    @Expose
    @RedeemType
    @SerializedName("type")
    var type: Int = 1
)
