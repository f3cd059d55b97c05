package com.melviza.booster.model.response

import gson.Expose
import gson.SerializedName

import app.system.DataValidator

class JumpResponse : GbNetworkResponse() {

    @Expose
    @SerializedName("url")
    var url: String? = null

    /**
     * Only url decides validity. DataValidator.isValidString applies the rule.
     */
    override val isValid: Boolean
        get() = DataValidator.isValidString(url)
}
