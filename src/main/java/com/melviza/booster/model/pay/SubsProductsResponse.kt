/*
 * Holds the product groups from the server. isValid replaces the list with only its valid groups,
 * and it fails when none remain.
 */
package com.melviza.booster.model.pay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.system.DataValidator
import com.melviza.booster.model.response.GbNetworkResponse

class SubsProductsResponse(
    @SerializedName("groups")
    @Expose
    var productGroups: List<SubsProduct>?
) :GbNetworkResponse(){
    override fun isValid(): Boolean {
        val groups = DataValidator.removeInvalid("invalid subsProduct:",productGroups)
        productGroups = groups
        return groups.isNotEmpty()
    }
}
