/*
 * Holds products, pay methods and store products, either parsed from JSON or built from a
 * SubsProductsResponse. isValid prunes each list and applies the same acceptance rule as
 * ActivityProductResponse.
 */
package com.melviza.booster.model.pay;

import app.system.DataValidator;

import com.melviza.booster.model.response.GbNetworkResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LTOProductResponse extends GbNetworkResponse {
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
     * Copies only the product groups, so products and payTypeMethod stay empty. After isValid,
     * such a response is valid exactly when some store product survives filtering.
     */
    public static LTOProductResponse fromSubsProductResponse(SubsProductsResponse response) {
        LTOProductResponse productResponse = new LTOProductResponse();
        productResponse.storeProducts = response.getProductGroups();
        return productResponse;
    }

    /**
     * For example, one valid product with no valid pay method gives false, while no products and
     * one valid store product gives true.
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
