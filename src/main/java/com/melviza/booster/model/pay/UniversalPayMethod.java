/*
 * Describes one universal-pay payment method from the server and builds the two preset methods
 * locally. Validity requires the one supported pay type and one of the two known method strings.
 * getLogType turns the method into the label used in logs.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import java.util.ArrayList;
import java.util.List;

public class UniversalPayMethod implements Validatable {
    @Expose
    @SerializedName("name")
    public String name = "";

    @Expose
    @SerializedName("icons")
    public List<String> icons = new ArrayList<>();

    /**
     * The field defaults match defaultPayMethod, so a bare new instance is already the default
     * method.
     */
    @Expose
    @SerializedName("pay_type")
    public int payType = UniversalPayType.DUKPAY;

    @Expose
    @SerializedName("pay_method")
    public @UniversalPayMethodType String payMethod = UniversalPayMethodType.TINKOFF_PAY;

    /**
     * Sets payType and payMethod explicitly even though the field defaults already match, so both
     * stay correct if those defaults change.
     */
    public static UniversalPayMethod defaultPayMethod() {
        UniversalPayMethod method = new UniversalPayMethod();
        method.payType = UniversalPayType.DUKPAY;
        method.payMethod = UniversalPayMethodType.TINKOFF_PAY;
        return method;
    }

    /**
     * Returns the same object shape as defaultPayMethod.
     */
    public static UniversalPayMethod newTinkOff() {
        return defaultPayMethod();
    }

    public static UniversalPayMethod newBankCard() {
        UniversalPayMethod method = new UniversalPayMethod();
        method.payType = UniversalPayType.DUKPAY;
        method.payMethod = UniversalPayMethodType.BANK_CARD;
        return method;
    }

    /**
     * Only an exact match of the default method string gets the first label; BANK_CARD, null and
     * any unknown string all get the card label.
     */
    public String getLogType() {
        if (UniversalPayMethodType.TINKOFF_PAY.equals(payMethod)) {
            return "DUKPAY_TINKOFF";
        } else {
            return "DUKPAY_CARD";
        }
    }

    @Override
    public boolean isValid() {
        // Any pay type other than 160 is rejected before the method string is examined.
        if (payType != UniversalPayType.DUKPAY) {
            return false;
        }
        return UniversalPayMethodType.TINKOFF_PAY.equals(payMethod) || UniversalPayMethodType.BANK_CARD.equals(payMethod);
    }
}
