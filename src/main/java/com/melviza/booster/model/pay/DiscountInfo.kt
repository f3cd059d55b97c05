/*
 * One offer entry of a plan, decoded from offer_id, promotional_text and promotional_num. Each
 * check depends on promotionalTxt being non-empty; isLimitedTimeOffer also needs discountValue
 * above 0, with null counted as 0.
 */
package com.melviza.booster.model.pay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DiscountInfo(
    @Expose
    @SerializedName("offer_id")
    val offerId: String,

    /**
     * 秒杀描述
     */
    @Expose
    @SerializedName("promotional_text")
    val promotionalTxt: String?,

    /**
     * 秒杀折扣率
     */
    @Expose
    @SerializedName("promotional_num")
    val discountValue: Int? = 0

){
    fun isFlashSaleDiscountInvalid() = promotionalTxt.isNullOrEmpty()

    fun isLimitedTimeOffer(): Boolean {
        return !promotionalTxt.isNullOrEmpty() && (discountValue ?: 0) > 0
    }

    fun isLimitedTimeTrialOffer(): Boolean {
        return !promotionalTxt.isNullOrEmpty()
    }
}
