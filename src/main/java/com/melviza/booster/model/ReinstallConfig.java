/*
 * Holds reinstall settings parsed by Gson; isValid needs a positive timeThreshold and
 * crashCountLimit and ignores enable, so a disabled config can still be valid.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

public class ReinstallConfig implements Validatable {
    @Expose
    @SerializedName("enable")
    public boolean enable;

    @Expose
    @SerializedName("time_threshold")
    public long timeThreshold;

    @Expose
    @SerializedName("crash_count_limit")
    public int crashCountLimit;

    @Override
    public boolean isValid() {
        return timeThreshold > 0 && crashCountLimit > 0;
    }
}
