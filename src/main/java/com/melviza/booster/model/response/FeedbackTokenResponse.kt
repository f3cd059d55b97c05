/*
 * Holds a feedback token and its expiry interval parsed from JSON; it is valid only when the token
 * is non-null and non-empty.
 */
package com.melviza.booster.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackTokenResponse(@Expose @SerializedName("token") val token: String?,
                            @Expose @SerializedName("expired_interval") var expiredInterval: Long) : GbNetworkResponse() {

    override fun isValid(): Boolean = !token.isNullOrEmpty()

}
