package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The A/B groups the server puts this user in; each event log carries the subscribe group as
 * user_ab_status.
 */
public class ABTest {

    @Expose
    @SerializedName("subscribe")
    public int subscribe = 0;
}
