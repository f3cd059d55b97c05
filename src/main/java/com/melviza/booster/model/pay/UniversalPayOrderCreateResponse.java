/*
 * Holds the payment URL and order details from a universal-pay order creation. It is valid only
 * when the URL is non-empty and the nested order passes its own check.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.melviza.booster.model.response.GbNetworkResponse;

public class UniversalPayOrderCreateResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("pay_url")
    public String payUrl = "";

    @Expose
    @SerializedName("order_info")
    public UniversalPayOrderInfo orderInfo = new UniversalPayOrderInfo();

    @Override
    public boolean isValid() {
        // The checks run cheapest first, and the null check must precede orderInfo.isValid to
        // avoid a null dereference.
        if (TextUtils.isEmpty(payUrl)) {
            return false;
        }
        if (orderInfo == null) {
            return false;
        }
        return orderInfo.isValid();
    }
}
