/*
 * Contiguous status codes; UniversalPayOrderQueryInfo validates the FAIL-to-REFUND range.
 */
package com.melviza.booster.model.pay;

public @interface UniversalPayOrderStatus {
    int FAIL = 0;
    int INIT = 1;
    int SUCCESS = 2;
    int CLOSE = 3;
    int REFUND = 4;
}
