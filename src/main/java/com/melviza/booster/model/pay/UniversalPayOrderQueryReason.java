package com.melviza.booster.model.pay;

import validation.Validatable;

import j6.a_2;
import j6.c_2;

public class UniversalPayOrderQueryReason implements Validatable {
    @a_2
    @c_2("payment_error")
    public boolean paymentError = false;
    @a_2
    @c_2("message")
    public String message = "";
    @a_2
    @c_2("code")
    public int code = 0;

    /**
     * This type always reports valid. When nothing overwrites the fields, the initializers give
     * false, "" and 0.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
