/*
 * Order status codes; ExternalPayOrderQueryInfo accepts only these three.
 */
package com.melviza.booster.model.pay;

public @interface ExternalPayOrderStatus {
    int UNPAID = 0;
    int PAID = 1;
    int CLOSED = 2;
}
