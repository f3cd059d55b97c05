package com.melviza.booster.model.account

import K5.a_2
import K5.c_2
import validation.Validatable

data class SubsPeriod(
    @a_2
    @c_2("value")
    val amount: Int,
    @a_2
    @c_2("unit")
    val unit: Int,
) : Validatable {

    /**
     * For example, amount 3 with unit 2 gives "3-2".
     */
    val periodType: String
        get() = "${amount}-${unit}"

    /**
     * Returns 1 for exactly 3 of unit 2, and 2 for unit 3 with amount 1 or more or unit 2 with
     * amount 12 or more. Everything else is 0.
     */
    val vipStatus: Int
        get() = if (unit == 2 && amount == 3) {
            1
        } else if (unit == 3 && amount >= 1 || unit == 2 && amount >= 12) {
            2
        } else {
            0
        }

    override fun isValid(): Boolean {
        // The unit must be in 0..3 and the amount must be positive.
        return amount > 0 && unit >= 0 && unit < 4
    }
}
