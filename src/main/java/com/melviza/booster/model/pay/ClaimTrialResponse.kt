/*
 * Response to claiming a trial; isValid accepts it only when DataValidator.isValidItem approves
 * the decoded user_info, which may be null.
 */
package com.melviza.booster.model.pay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.system.DataValidator
import com.melviza.booster.model.account.UserInfo
import com.melviza.booster.model.response.GbNetworkResponse

class ClaimTrialResponse(
    @SerializedName("user_info")
    @Expose
    var userInfo: UserInfo?
) : GbNetworkResponse() {
    override fun isValid(): Boolean {
        return DataValidator.isValidItem(userInfo)
    }
}
