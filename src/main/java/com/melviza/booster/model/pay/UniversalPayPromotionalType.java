/*
 * Integer codes for promotion kinds, where TRIAL is 0 and DISCOUNT is 1.
 */
package com.melviza.booster.model.pay;

public @interface UniversalPayPromotionalType {
    int TRIAL = 0;
    int DISCOUNT = 1;
}
