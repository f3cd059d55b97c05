package com.melviza.booster.model.response

import gson.Expose
import gson.SerializedName

data class UserLimitResponse(

        @Expose
        @SerializedName("limit_status")
        val limitStatus: Int

) : GbNetworkResponse() {

    /**
     * Always valid, and limitStatus is not range-checked here.
     */
    override val isValid: Boolean
        get() = true


}
