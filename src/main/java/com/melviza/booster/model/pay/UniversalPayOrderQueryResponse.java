/*
 * Combines a queried universal-pay order status with the user info. Both must be present and valid
 * for the response to count.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.response.GbNetworkResponse;

public class UniversalPayOrderQueryResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("order_info")
    public UniversalPayOrderQueryInfo orderInfo = new UniversalPayOrderQueryInfo();
    @Expose
    @SerializedName("user_info")
    public UserInfo userInfo = null;

    @Override
    public boolean isValid() {
        // Each null check guards the isValid call that follows it; a missing user_info fails at
        // once.
        return orderInfo != null && orderInfo.isValid() &&
                userInfo != null && userInfo.isValid();
    }
}
