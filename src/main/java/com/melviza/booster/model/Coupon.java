/*
 * Coupon record that Gson reads from or writes to JSON, with each field mapped to the snake_case
 * key named in its annotation.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;
import app.system.DataValidator;

public class Coupon implements Validatable {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("subtitle")
    public String subtitle;
    @Expose
    @SerializedName("discount")
    public String discount;
    /**
     * Start and end times stay raw strings; nothing in this class parses or compares them.
     */
    @Expose
    @SerializedName("end_time")
    public String endTime;
    @Expose
    @SerializedName("start_time")
    public String startTime;

    @Expose
    @SerializedName("discount_value")
    public String discountValue;

    /**
     * Unlike discount and discount_value, which stay strings, the price is mapped as a number.
     */
    @Expose
    @SerializedName("discount_price")
    public double discountPrice;

    @Expose
    @SerializedName("badge")
    public int badge;

    @Expose
    @SerializedName("discount_type")
    public int discountType;

    @Expose
    @SerializedName("status")
    public int status;
    /**
     * A coupon is valid only when its id passes DataValidator.isNotEmpty; no other field is
     * checked.
     */
    @Override
    public boolean isValid() {
        return DataValidator.isNotEmpty(id);
    }
}
