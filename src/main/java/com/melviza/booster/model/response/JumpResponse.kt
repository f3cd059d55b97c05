/*
 * Carries a jump URL from JSON, and its validity rests entirely on DataValidator.isValidString.
 */
package com.melviza.booster.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.system.DataValidator

class JumpResponse : GbNetworkResponse() {

    @Expose
    @SerializedName("url")
    var url: String? = null

    override fun isValid(): Boolean = DataValidator.isValidString(url)
}
