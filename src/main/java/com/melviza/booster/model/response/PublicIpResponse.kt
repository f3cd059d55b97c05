/*
 * Reports whether the public IP is in the EU, and any parsed response counts as valid.
 */
package com.melviza.booster.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PublicIpResponse(@Expose @SerializedName("is_in_eu") var isInEU: Boolean) : GbNetworkResponse() {

    override fun isValid(): Boolean = true
}
