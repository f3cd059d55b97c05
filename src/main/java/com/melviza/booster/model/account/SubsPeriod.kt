/*
 * Gson model of a subscription period, read from the JSON fields value and unit, deriving a period
 * key and a VIP tier.
 */
package com.melviza.booster.model.account

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import validation.Validatable

data class SubsPeriod(
    @Expose
    @SerializedName("value")
    val amount: Int,
    @Expose
    @SerializedName("unit")
    val unit: Int,
) : Validatable {

    /**
     * For example amount 3 and unit 2 give "3-2".
     */
    val periodType: String
        get() = "${amount}-${unit}"

    val vipStatus: Int
        get() = if (unit == 2 && amount == 3) {
            1
        } else if (unit == 3 && amount >= 1 || unit == 2 && amount >= 12) {
            2
        } else {
            0
        }

    override fun isValid(): Boolean {
        return amount > 0 && unit >= 0 && unit < 4
    }
}
