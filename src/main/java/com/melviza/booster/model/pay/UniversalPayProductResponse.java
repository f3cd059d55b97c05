/*
 * Holds the universal-pay products and the available pay methods from a product query. Validation
 * prunes invalid entries from both lists through DataValidator.filterValid. The response counts
 * only if each list keeps at least one entry.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.response.GbNetworkResponse;

import app.system.DataValidator;

import java.util.ArrayList;
import java.util.List;

public class UniversalPayProductResponse extends GbNetworkResponse {
    @SerializedName("products")
    @Expose
    public List<UniversalPayOfferDetails> products = new ArrayList<>();

    @SerializedName("pay_type_method")
    @Expose
    public List<UniversalPayMethod> payTypeMethod = new ArrayList<>();

    @Override
    public boolean isValid() {
        // The list is reassigned, so isValid changes the data and must run before the lists are
        // used.
        products = DataValidator.filterValid("Invalid product: ", products);
        // Returning early here skips the pay-method filtering, so payTypeMethod stays unfiltered
        // when no product survives.
        if (products.isEmpty()) {
            return false;
        }
        payTypeMethod = DataValidator.filterValid("Invalid pay method: ", payTypeMethod);
        if (payTypeMethod.isEmpty()) {
            return false;
        }
        return true;
    }
}
