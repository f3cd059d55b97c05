/*
 * Holds the only pay type value UniversalPayMethod accepts as valid.
 */
package com.melviza.booster.model.pay;

public @interface UniversalPayType {
    int DUKPAY = 160;
}
