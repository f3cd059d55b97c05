/*
 * Token reply that is valid only when allStringsNotEmpty accepts both token and url, so missing
 * either rejects it.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.system.DataValidator;

public class FpTokenResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("url")
    public String url;

    @Override
    public boolean isValid() {
        return DataValidator.allStringsNotEmpty(token, url);
    }
}
