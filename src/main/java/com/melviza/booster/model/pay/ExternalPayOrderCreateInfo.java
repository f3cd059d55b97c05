/*
 * Holds the outer order id and payment URL returned when an external-pay order is created. It is
 * valid only when DataValidator.allStringsNotEmpty accepts both strings.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

public class ExternalPayOrderCreateInfo implements Validatable {
    @Expose
    @SerializedName("ooid")
    public String outerOrderId = "";

    @Expose
    @SerializedName("pay_url")
    public String payUrl = "";

    @Override
    public boolean isValid() {
        return DataValidator.allStringsNotEmpty(outerOrderId, payUrl);
    }
}
