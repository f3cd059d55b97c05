/*
 * Response listing activity products, store products and pay methods. isValid first prunes invalid
 * entries from each list, then decides whether what remains can be offered.
 */
package com.melviza.booster.model.pay;

import app.system.DataValidator;

import com.melviza.booster.model.response.GbNetworkResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityProductResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("products")
    public List<UniversalPayOfferDetails> products = new ArrayList<>();
    @Expose
    @SerializedName("pay_type_methods")
    public List<UniversalPayMethod> payTypeMethod = new ArrayList<>();
    @Expose
    @SerializedName("store_products")
    public List<SubsProduct> storeProducts = new ArrayList<>();

    /**
     * Mutates the fields, so each list holds only the entries DataValidator keeps. The result is
     * valid when some product survives and, if server products remain, at least one pay method
     * does too. Store products alone need no pay method.
     */
    @Override
    public boolean isValid() {
        products = DataValidator.filterValid("Invalid product: ", products);
        storeProducts = DataValidator.filterValid("Invalid store product: ", storeProducts);
        payTypeMethod = DataValidator.filterValid("Invalid pay method: ", payTypeMethod);

        if (products.isEmpty() && storeProducts.isEmpty()) {
            return false;
        }

        if (! products.isEmpty()) {
            return !payTypeMethod.isEmpty();
        }

        return true;
    }
}
