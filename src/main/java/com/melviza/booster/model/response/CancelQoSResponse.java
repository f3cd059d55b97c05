/*
 * Server reply to a QoS cancel request. isValid accepts it only when qosResult is exactly success
 * or failed, so a missing result is rejected.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

public class CancelQoSResponse extends GbNetworkResponse {
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILED = "failed";

    private static final Collection<String> RESULTS = new ArrayList<String>() {{
        add(RESULT_SUCCESS);
        add(RESULT_FAILED);
    }};

    @Expose
    @SerializedName("qos_result")
    public String qosResult;

    @Override
    public boolean isValid() {
        return RESULTS.contains(qosResult);
    }
}
