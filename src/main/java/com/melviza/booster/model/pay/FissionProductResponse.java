package com.melviza.booster.model.pay;

import app.system.DataValidator;

import com.melviza.booster.model.response.GbNetworkResponse;

import j6.a_2;
import j6.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 裂变营销商品
 */
public class FissionProductResponse extends GbNetworkResponse {
    @a_2
    @c_2("products")
    public List<UniversalPayOfferDetails> products = new ArrayList<>();

    @a_2
    @c_2("pay_type_methods")
    public List<UniversalPayMethod> payMethods;

    @a_2
    @c_2("store_products")
    public List<BasePlanInfo> storeProducts;

    /**
     * Only products is checked. payMethods and storeProducts have no initializer and may stay
     * null.
     */
    @Override
    public boolean isValid() {
        return DataValidator.isNotEmpty(products);
    }
}
