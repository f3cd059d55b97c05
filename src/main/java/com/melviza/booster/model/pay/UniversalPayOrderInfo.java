/*
 * Describes a created universal-pay order: its id, duration and price. Validation requires a
 * non-empty id and positive quantity and price.
 */
package com.melviza.booster.model.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import validation.Validatable;

public class UniversalPayOrderInfo implements Validatable {
    @Expose
    @SerializedName("id")
    public String id = "";

    @Expose
    @SerializedName("duration_quantity")
    public int durationQuantity = 0;

    @Expose
    @SerializedName("duration_unit")
    public @UniversalPayDurationUnitType int durationUnit = UniversalPayDurationUnitType.MONTH;

    @Expose
    @SerializedName("price")
    public long price = 0;

    @Expose
    @SerializedName("price_unit")
    public String priceUnit = "";

    @Override
    public boolean isValid() {
        // durationUnit and priceUnit are not validated, so an out-of-range unit still passes.
        return !TextUtils.isEmpty(id) && durationQuantity > 0 && price > 0;
    }
}
