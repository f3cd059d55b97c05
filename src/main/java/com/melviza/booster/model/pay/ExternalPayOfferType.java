/*
 * Offer type codes; only these three pass ExternalPayOfferDetails validation.
 */
package com.melviza.booster.model.pay;

public @interface ExternalPayOfferType {
    int MONTHLY = 0;
    int QUARTERLY = 1;
    int YEARLY = 4;
}
