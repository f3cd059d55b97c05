/*
 * Holds a dialog button's text, style, failure toast and link, mapped from JSON fields by Gson
 * annotations. A button passes validation only when its style is one of the three Style constants
 * and its text is non-empty.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GeneralDialogButton implements Validatable {
    @Expose
    @SerializedName("text")
    public String text;
    @Expose
    @SerializedName("style")
    public String style;
    @Expose
    @SerializedName("fail_toast")
    public String failToast;
    @Expose
    @SerializedName("link")
    public String link;

    /**
     * Negative maps to 0 and neutral to 1; positive, an unknown style or a null style all fall
     * through to 2. The button itself must not be null.
     */
    public static int getStyleInt(GeneralDialogButton button) {
        if (button.isNegative()) {
            return 0;
        } else if (button.isNeutral()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        String POSITIVE = "positive";
        String NEUTRAL = "neutral";
        String NEGATIVE = "negative";
    }

    /**
     * Calling equals on the constant makes a null style return false instead of throwing.
     */
    public boolean isPositive() {
        return Style.POSITIVE.equals(style);
    }

    public boolean isNeutral() {
        return Style.NEUTRAL.equals(style);
    }

    public boolean isNegative() {
        return Style.NEGATIVE.equals(style);
    }

    @Override
    public boolean isValid() {
        return (Style.POSITIVE.equals(style) || Style.NEUTRAL.equals(style) || Style.NEGATIVE.equals(style))
                && DataValidator.isNotEmpty(text);
    }
}
