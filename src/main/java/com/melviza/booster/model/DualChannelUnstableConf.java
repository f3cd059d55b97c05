package com.melviza.booster.model;

import gson.Expose;
import gson.SerializedName;

import app.model.Validatable;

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
    // Interval and deviation must be positive; a loss of 0 is allowed.
    return interval > 0 && loss >= 0 && deviation > 0;
  }
}
