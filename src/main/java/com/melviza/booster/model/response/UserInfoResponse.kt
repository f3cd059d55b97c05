/*
 * Carries user info and a reward result code whose Kotlin default is SUCCESS. Validity depends
 * only on DataValidator.isValidItem(userInfo), and result is ignored.
 */
package com.melviza.booster.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.melviza.booster.model.account.UserInfo

import app.system.DataValidator

class UserInfoResponse(@Expose @SerializedName("user_info") var userInfo: UserInfo,
                       @Expose @SerializedName("result") @RewardResult var result: Int = RewardResult.SUCCESS) : GbNetworkResponse() {

    override fun isValid(): Boolean = DataValidator.isValidItem(userInfo)
}
