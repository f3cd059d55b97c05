/*
 * Groups two integer redeem kinds: 1 for REDEEM, 2 for CODE.
 */
package com.melviza.booster.model;

public @interface RedeemType {
    int REDEEM = 1;
    int CODE = 2;
}
