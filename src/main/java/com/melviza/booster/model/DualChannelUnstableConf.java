/*
 * Holds thresholds read from JSON; valid only when interval and deviation are positive and loss is
 * non-negative, so interval 0 fails.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

public class DualChannelUnstableConf implements Validatable {
  @Expose
  @SerializedName("interval")
  public int interval;

  @Expose
  @SerializedName("loss")
  public float loss;

  @Expose
  @SerializedName("deviation")
  public int deviation;

  @Override
  public boolean isValid() {
    return interval > 0 && loss >= 0 && deviation > 0;
  }
}
