/*
 * Explains an order query's payment error with a flag, a message and a code. Every field has a
 * default, and isValid accepts any instance, so it never fails validation.
 */
package com.melviza.booster.model.pay;

import validation.Validatable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniversalPayOrderQueryReason implements Validatable {
    @Expose
    @SerializedName("payment_error")
    public boolean paymentError = false;
    @Expose
    @SerializedName("message")
    public String message = "";
    @Expose
    @SerializedName("code")
    public int code = 0;

    @Override
    public boolean isValid() {
        return true;
    }
}
