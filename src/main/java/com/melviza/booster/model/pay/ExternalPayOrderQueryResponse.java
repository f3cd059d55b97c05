/*
 * Combines the queried order status with the user info. The response is valid only when both are
 * present and both pass DataValidator.isValidItem.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.response.GbNetworkResponse;

import app.system.DataValidator;

public class ExternalPayOrderQueryResponse extends GbNetworkResponse {

    @Expose
    @SerializedName("order_info")
    public ExternalPayOrderQueryInfo orderInfo = new ExternalPayOrderQueryInfo();

    @Expose
    @SerializedName("user_info")
    public UserInfo userInfo;

    @Override
    public boolean isValid() {
        // The null checks come first and short-circuit, so a missing user_info, whose default is
        // null, fails before any validator call.
        return orderInfo != null && userInfo != null &&
                DataValidator.isValidItem(orderInfo) && DataValidator.isValidItem(userInfo);
    }
}
