/*
 * Gson-mapped response wrapping one SABTest under the data key; the constructor supplies a default
 * object, and isValid requires the field to be non-null and accepted by DataValidator.isValidItem.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.SABTest;

import app.system.DataValidator;

public class SABTestResponse extends GbNetworkResponse {
    @SerializedName("data") @Expose
    public SABTest sensorABTest;

    public SABTestResponse() {
        sensorABTest = new SABTest();
    }

    @Override
    public boolean isValid() {
        return sensorABTest!=null && DataValidator.isValidItem(sensorABTest);
    }
}
