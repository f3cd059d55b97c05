package com.melviza.booster.model.pay;

import app.system.DataValidator;

import com.melviza.booster.model.response.GbNetworkResponse;

import j6.a_2;
import j6.c_2;

import java.util.ArrayList;
import java.util.List;

public class LTOProductResponse extends GbNetworkResponse {
    @a_2
    @c_2("products")
    public List<UniversalPayOfferDetails> products = new ArrayList<>();
    @a_2
    @c_2("pay_type_methods")
    public List<UniversalPayMethod> payTypeMethod = new ArrayList<>();
    @a_2
    @c_2("store_products")
    public List<SubsProduct> storeProducts = new ArrayList<>();

    /**
     * Only storeProducts is copied over, and products and payTypeMethod stay empty. Such a
     * response is valid as long as at least one store product survives filtering.
     */
    public static LTOProductResponse fromSubsProductResponse(SubsProductsResponse response) {
        LTOProductResponse productResponse = new LTOProductResponse();
        productResponse.storeProducts = response.getProductGroups();
        return productResponse;
    }

    /**
     * This replaces the three lists with their filtered copies. It rejects the response when
     * nothing remains, or when products remain with no pay method.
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
