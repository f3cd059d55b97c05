/*
 * Holds the status of a queried universal-pay order. Validity accepts any of the five status
 * codes.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

public class UniversalPayOrderQueryInfo implements Validatable {
    @Expose
    @SerializedName("status")
    public @UniversalPayOrderStatus int status = UniversalPayOrderStatus.FAIL;

    public boolean success() {
        return status == UniversalPayOrderStatus.SUCCESS;
    }

    public boolean isClosed() {
        return status == UniversalPayOrderStatus.CLOSE;
    }

    @Override
    public boolean isValid() {
        // The range check assumes the status codes stay contiguous from FAIL to REFUND.
        return status >= UniversalPayOrderStatus.FAIL && status <= UniversalPayOrderStatus.REFUND;
    }
}
