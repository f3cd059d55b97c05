/*
 * Gson model of a redeem reply: a result code that defaults to the SUCCESS ordinal, the redeemed
 * item, user info and a transfer count that defaults to 2.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.melviza.booster.model.account.UserInfo
import com.melviza.booster.model.response.GbNetworkResponse

data class RedeemResponse(
    @Expose
    @SerializedName("result")
    var result: Int = RedeemResult.SUCCESS.ordinal,

    @Expose
    @SerializedName("redeem")
    var redeem: Redeem? = null,

    @Expose
    @SerializedName("user_info")
    var userInfo: UserInfo? = null,

    @Expose
    @SerializedName("left_transfer_times")
    var leftTransferTimes: Int = 2,
): GbNetworkResponse() {

    override fun isValid() : Boolean {
        // Success needs both redeem and userInfo; any other result passes.
        if (result == RedeemResult.SUCCESS.ordinal) {
            return redeem != null && userInfo != null
        }
        return true
    }
}
