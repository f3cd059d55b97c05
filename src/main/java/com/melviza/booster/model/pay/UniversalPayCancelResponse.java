/*
 * Carries the user info returned when a universal-pay order is cancelled. It is valid only when
 * user_info is present and its own isValid returns true.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.response.GbNetworkResponse;

public class UniversalPayCancelResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("user_info")
    public UserInfo userInfo = null;

    @Override
    public boolean isValid() {
        // The null check must stay first, because it guards the isValid call.
        return userInfo != null && userInfo.isValid();
    }
}
