/*
 * Gson-mapped pair of a receipt string and a signature string. It counts as valid only when
 * DataValidator reports both strings as non-empty.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

public class GooglePurchase implements Validatable {
    @Expose
    @SerializedName("receipt")
    public String receipt;
    @Expose
    @SerializedName("signature")
    public String signature;

    @Override
    public boolean isValid() {
        return DataValidator.allStringsNotEmpty(receipt, signature);
    }

}
