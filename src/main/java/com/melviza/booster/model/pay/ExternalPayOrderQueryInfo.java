/*
 * Holds the status of a queried external-pay order and offers one check per state. Validity
 * rejects any code outside the three known states.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

public class ExternalPayOrderQueryInfo implements Validatable {

    @Expose
    @SerializedName("status")
    public @ExternalPayOrderStatus int status = 0;

    public boolean isClosed() {
        return status == ExternalPayOrderStatus.CLOSED;
    }

    public boolean isUnPaid() {
        return status == ExternalPayOrderStatus.UNPAID;
    }

    public boolean isPaid() {
        return status == ExternalPayOrderStatus.PAID;
    }

    @Override
    public boolean isValid() {
        // The default 0 counts as unpaid, so a response that lacks the status key still passes and
        // reads as unpaid.
        return status == ExternalPayOrderStatus.UNPAID || status == ExternalPayOrderStatus.PAID || status == ExternalPayOrderStatus.CLOSED;
    }
}
