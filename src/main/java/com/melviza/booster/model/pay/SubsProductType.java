/*
 * Integer codes for subscription product kinds: normal, flash sale, invite.
 */
package com.melviza.booster.model.pay;

public @interface SubsProductType {
    int NORMAL = 0;
    int FLASH_SALE = 1;
    int INVITE = 2;
}
