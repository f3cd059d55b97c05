/*
 * Holds the list of external-pay offers from a product query. Validation also prunes invalid
 * offers from that list.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.response.GbNetworkResponse;

import app.system.DataValidator;

import java.util.ArrayList;
import java.util.List;

public class ExternalPayProductResponse extends GbNetworkResponse {
    @SerializedName("goods")
    @Expose
    public List<ExternalPayOfferDetails> offerDetails = new ArrayList<>();

    @Override
    public boolean isValid() {
        // isValid replaces offerDetails with the result of removeInvalid, so it should run before
        // the list is read; the response is valid only if at least one offer remains.
        offerDetails = DataValidator.removeInvalid(offerDetails);
        return !offerDetails.isEmpty();
    }
}
