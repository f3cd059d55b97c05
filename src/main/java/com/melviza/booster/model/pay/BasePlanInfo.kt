/*
 * Plan data mapped by Gson, with getters that scan the DiscountInfo list front to back and return
 * the first match, or null when discounts is null. isValid changes state: it trims discounts to
 * two entries, so getters called later see only those, and it logs a warning for suspect
 * flash-sale settings.
 */
package com.melviza.booster.model.pay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.log.Logger2
import validation.Validatable
import app.system.DataValidator
import com.melviza.booster.model.FlashSaleUserType

data class BasePlanInfo(
    @Expose
    @SerializedName("product_id")
    val basePlanId: String,

    @Expose
    @FlashSaleUserType
    @SerializedName("user_type")
    val flashSaleUserType: Int = 0,

    /**
     * 折扣信息
     */
    @Expose
    @SerializedName("discounts")
    var discounts: List<DiscountInfo>?,

    /**
     * 秒杀持续时间
     */
    @Expose
    @SerializedName("discount_duration_time")
    var validDurationMinutes: Long = 0L
) : Validatable {
    /**
     * Any discount with non-empty promotionalTxt passes here, since isLimitedTimeTrialOffer needs
     * nothing more.
     */
    val promotionalTxt: String? get() {
        // 优惠txt
        return discounts?.firstOrNull { it.isLimitedTimeOffer() || it.isLimitedTimeTrialOffer() }?.promotionalTxt
    }

    // 获取折扣率
    fun getDiscountValue(): Int? {
        // A discount whose discountValue is null or 0 is skipped.
        return discounts?.firstOrNull { it.isLimitedTimeOffer() }?.discountValue
    }

    fun getDiscountInfo(offerId: String?): DiscountInfo? {
        return discounts?.firstOrNull { it.offerId == offerId }
    }

    fun getOfferIdsTxt(): String? {
        // Offers a and b give "a,b"; an empty list gives an empty string.
        return discounts?.joinToString(",") { it.offerId }
    }

    override fun isValid(): Boolean {
        discounts?.run {
            val count = this.count()
            if (count > 2) {
                // Three entries a, b, c become a, b.
                discounts = discounts?.subList(0, 2)
            }
        }

        // 秒杀信息有误时记录日志
        if (flashSaleUserType == 2 || flashSaleUserType == 3 || flashSaleUserType == 4) {
            if (validDurationMinutes <= 0L || discounts == null || discounts?.any { it.isFlashSaleDiscountInvalid() } == true) {
                // Warning only; the result still rests on basePlanId alone.
                Logger2.warn(
                    "PAY",
                    "suspected bad configured product: $this"
                )
                return DataValidator.isNotEmpty(basePlanId)
            }
        }
        return DataValidator.isNotEmpty(basePlanId)
    }
}
