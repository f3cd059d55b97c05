/*
 * Duration unit codes 0 to 3, the range UniversalPayOfferDetails accepts.
 */
package com.melviza.booster.model.pay;

public @interface UniversalPayDurationUnitType {
    int DAY = 0;
    int WEEK = 1;
    int MONTH = 2;
    int YEAR = 3;
}
