package com.melviza.booster.model.response

import gson.Expose
import gson.SerializedName

class FeedbackTokenResponse(@Expose @SerializedName("token") val token: String?,
                            @Expose @SerializedName("expired_interval") var expiredInterval: Long) : GbNetworkResponse() {

    /**
     * A null or empty token is invalid. expiredInterval is not checked.
     */
    override val isValid: Boolean
        get() = !token.isNullOrEmpty()

}
