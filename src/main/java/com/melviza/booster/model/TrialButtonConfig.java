/*
 * Holds a button's text and jump URL from Gson; isValid only requires the text to be non-empty, so
 * an empty jumpUrl still passes.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import validation.Validatable;

public class TrialButtonConfig implements Validatable {

    @Expose
    @SerializedName("text")
    public String text = "";

    /**
     * 跳转地址
     */
    @Expose
    @SerializedName("jump_url")
    public String jumpUrl = "";

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(this.text);
    }
}
