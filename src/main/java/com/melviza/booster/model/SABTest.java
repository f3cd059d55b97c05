/*
 * Wraps the trial button config from the float_button_abtest key; it is valid only when that
 * config is non-null and DataValidator accepts it as an item.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

public class SABTest implements Validatable {

    @Expose
    @SerializedName("float_button_abtest")
    public TrialButtonConfig trialButtonConfig = new TrialButtonConfig();

    @Override
    public boolean isValid() {
        return trialButtonConfig != null && DataValidator.isValidItem(trialButtonConfig);
    }
}
