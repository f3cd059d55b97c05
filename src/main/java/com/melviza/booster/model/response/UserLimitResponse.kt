/*
 * Holds a limit status code from JSON. isValid always returns true, so no status value is
 * rejected.
 */
package com.melviza.booster.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserLimitResponse(

        @Expose
        @SerializedName("limit_status")
        val limitStatus: Int

) : GbNetworkResponse() {

    override fun isValid(): Boolean = true


}
