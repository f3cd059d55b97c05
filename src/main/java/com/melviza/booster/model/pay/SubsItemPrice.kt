/*
 * Describes one priced subscription plan: formatted prices, a billing period counted in months or
 * weeks, free days, and offer details attached after construction. "-" marks a missing value.
 */
package com.melviza.booster.model.pay

import com.melviza.booster.model.FlashSaleUserType

class SubsItemPrice(
    val planId: String,
    val billingPeriod: String,
    val formattedPrice: String,
    val formattedOriginPrice: String,
    val formattedPrice2: String = "-",          //第二个价格的字符形式
    val priceDaily: Pair<String, Float> = Pair("-", 0F), //每日价钱
    val periodType: Int = TYPE_MONTH,
    val periodCnt: Int = 1,                     //如果1个月周期为月，则计算按月单位，不然按周单位
    val formattedPriceMonth: String = "-",
    val freeDays: Int = 3,
    var discountInfo: String = "",
    val validDurationMinutes: Long = 0,
    @FlashSaleUserType
    val flashSaleUserType:Int = 0,
    val offerTag:String = "",
) {

    companion object {
        const val TYPE_MONTH = 0
        const val TYPE_WEEK  = 1
    }

    var pricePeriodInfo: Pair<String, String>? = null

    var universalPayOfferDetails: UniversalPayOfferDetails? = null

    var externalPayOfferDetails:ExternalPayOfferDetails? = null

    fun invalidPrice(): Boolean {
        // A "-" plan id or main price means the price is unusable.
        return planId == "-" || formattedPrice == "-"
    }

    fun getTotalDays(): Int {
        return if (periodType == TYPE_MONTH) {
            if (periodCnt >= 12) {
                // Years count as 365 days and leftover months as 30, so 14 months gives 1*365 +
                // 2*30 = 425.
                periodCnt / 12 * 365 + periodCnt % 12 * 30
            } else {
                // For example, 3 months gives 90 days.
                periodCnt * 30
            }
        } else {
            // Week periods count 7 days each, so 2 weeks gives 14.
            periodCnt * 7
        }
    }

    /**
     * Any month period of 12 or more counts as annual.
     */
    fun isAnnualOffer() = periodType == TYPE_MONTH && periodCnt >= 12

    override fun toString(): String {
        return "$planId/$periodCnt/$periodType/$freeDays"
    }
}
