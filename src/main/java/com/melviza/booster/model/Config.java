/*
 * Holds the ping, loss, load and ISP thresholds that Gson parses, and isValid clamps negative
 * values to 0 in place, rejecting only a loadThreshold of 1 or more.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

public class Config implements Validatable {
    /**
     * ping 阈值
     */
    @Expose
    @SerializedName("ping")
    public int ping;

    /**
     * 丢包率阈值
     */
    @Expose
    @SerializedName("loss")
    public int loss;

    /**
     * 负载阈值
     */
    @Expose
    @SerializedName("load")
    public int load;

    /**
     * ISP 阈值
     */
    @Expose
    @SerializedName("isp")
    public int isp;

    /**
     * 负载检查阈值, 必须小于 1
     */
    @Expose
    @SerializedName("load_threshold")
    public float loadThreshold;

    @Override
    public boolean isValid() {
        if (ping < 0)
            ping = 0;

        if (loss < 0)
            loss = 0;

        if (load < 0)
            load = 0;

        if (isp < 0)
            isp = 0;

        if (loadThreshold < 0)
            loadThreshold = 0;

        // This runs after the clamp, so the accepted range is 0 up to but not including 1; for
        // example, -0.5 becomes 0 and passes, while 1.0 fails.
        if (loadThreshold >= 1)
            return false;

        return true;
    }
}
