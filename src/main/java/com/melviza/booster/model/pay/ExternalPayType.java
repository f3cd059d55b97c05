/*
 * Holds the single external pay type code constant.
 */
package com.melviza.booster.model.pay;

public @interface ExternalPayType {
    int PINGPONG = 212;
}
