/*
 * Holds the integer code 2 for the H5 external pay method.
 */
package com.melviza.booster.model.pay;

public @interface ExternalPayMethod {
    int H5 = 2;
}
