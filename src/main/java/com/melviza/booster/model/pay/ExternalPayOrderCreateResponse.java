/*
 * Wraps the order_info object of an order-creation response. Its validity depends only on that
 * nested object passing DataValidator.isValidItem; the inherited status is not checked here.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.response.GbNetworkResponse;

import app.system.DataValidator;

public class ExternalPayOrderCreateResponse extends GbNetworkResponse {

    @SerializedName("order_info")
    @Expose
    public ExternalPayOrderCreateInfo orderCreateInfo = new ExternalPayOrderCreateInfo();

    @Override
    public boolean isValid() {
        return DataValidator.isValidItem(orderCreateInfo);
    }
}
