/*
 * Pay method strings; each constant's value equals its own name.
 */
package com.melviza.booster.model.pay;

public @interface UniversalPayMethodType {
    String TINKOFF_PAY = "TINKOFF_PAY";
    String BANK_CARD = "BANK_CARD";
}
