/*
 * Holds the order id returned by order creation.
 */
package com.melviza.booster.model.pay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.system.DataValidator
import com.melviza.booster.model.response.GbNetworkResponse

class OrderCreateResponse(
    @SerializedName("order_id")
    @Expose
    var orderId: String?,
    @SerializedName("subscribe_limit")
    @Expose
    var enableSubscribe:Boolean = true
) :GbNetworkResponse(){
    override fun isValid(): Boolean {
        // When subscribe_limit is false, the response is valid even with no order id. Otherwise a
        // non-empty id is required.
        if (enableSubscribe) {
            return DataValidator.isNotEmpty(orderId)
        }
        return true
    }

}
