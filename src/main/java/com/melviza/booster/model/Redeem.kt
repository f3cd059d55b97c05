package com.melviza.booster.model

import K5.Expose
import K5.SerializedName

/**
 * All fields have defaults, so an empty instance has type 1.
 */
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
