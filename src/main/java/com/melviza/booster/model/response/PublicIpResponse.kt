package com.melviza.booster.model.response

import gson.Expose
import gson.SerializedName

data class PublicIpResponse(@Expose @SerializedName("is_in_eu") var isInEU: Boolean) : GbNetworkResponse() {

    /**
     * Always valid, so isInEU is accepted as parsed.
     */
    override val isValid: Boolean
        get() = true
}
