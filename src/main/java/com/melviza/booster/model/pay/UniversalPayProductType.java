/*
 * Integer codes for product period lengths, from DAY as 1 up to YEAR as 5.
 */
package com.melviza.booster.model.pay;

public @interface UniversalPayProductType {
    int DAY      = 1;
    int WEEK     = 2;
    int MONTH    = 3;
    int QUARTER  = 4;
    int YEAR     = 5;
}
