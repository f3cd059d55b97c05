package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the score check after a boost: whether to show the rating dialog now, and the gap
 * (in milliseconds) before it may show again.
 */
public class ScoreResponse extends GbNetworkResponse {

    @SerializedName("display") @Expose
    public boolean display;

    @SerializedName("gap") @Expose
    public long gap;

    @Override
    public boolean isValid() {
        // Both fields are primitives, so a missing key leaves false or 0 and never fails
        // validation.
        return true;
    }
}
