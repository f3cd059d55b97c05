/*
 * Pairs a product group id with its base plans. isValid drops invalid plans as a side effect, but
 * only the id decides validity, so an empty plan list still passes.
 */
package com.melviza.booster.model.pay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.system.DataValidator
import validation.Validatable

data class SubsProduct(
    @SerializedName("group_id")
    @Expose
    val productId :String,

    @SerializedName("products")
    @Expose
    var basePlans :List<BasePlanInfo>

    ): Validatable {
    override fun isValid(): Boolean {
        basePlans = DataValidator.removeInvalid("remove invalid base plan info:",basePlans)
        return DataValidator.isNotEmpty(productId)

    }
}
