/*
 * Carries products, pay methods and store plan info. Validity depends only on products, so
 * payMethods and storeProducts may be null or empty in a valid response.
 */
package com.melviza.booster.model.pay;

import app.system.DataValidator;

import com.melviza.booster.model.response.GbNetworkResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 裂变营销商品
 */
public class FissionProductResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("products")
    public List<UniversalPayOfferDetails> products = new ArrayList<>();

    /**
     * Has no default list, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("pay_type_methods")
    public List<UniversalPayMethod> payMethods;

    @Expose
    @SerializedName("store_products")
    public List<BasePlanInfo> storeProducts;

    @Override
    public boolean isValid() {
        return DataValidator.isNotEmpty(products);
    }
}
