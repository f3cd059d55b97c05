/*
 * Holds integer values and a load threshold that Gson reads from JSON. isValid clamps negative
 * ping, loss, load, isp and loadThreshold to zero and leaves loss2 and lossScale as read.
 */
package com.sybetro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

public class Config implements Validatable {

    @Expose
    @SerializedName("ping")
    public int ping;

    @Expose
    @SerializedName("loss")
    public int loss;

    @Expose
    @SerializedName("loss2")
    public int loss2;

    @Expose
    @SerializedName("loss_scale")
    public int lossScale;

    @Expose
    @SerializedName("load")
    public int load;

    @Expose
    @SerializedName("isp")
    public int isp;

    @Expose
    @SerializedName("load_threshold")
    public float loadThreshold;

    @Override
    public boolean isValid() {
        if (ping < 0) {
            ping = 0;
        }
        if (loss < 0) {
            loss = 0;
        }
        if (load < 0) {
            load = 0;
        }
        if (isp < 0) {
            isp = 0;
        }
        if (loadThreshold < 0) {
            loadThreshold = 0;
        }
        // Valid only while loadThreshold stays below 1: 0.8 passes, 1.0 fails, and -0.5 is first
        // raised to 0 and then passes.
        return !(loadThreshold >= 1);
    }
}
