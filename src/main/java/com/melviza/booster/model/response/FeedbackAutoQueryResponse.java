/*
 * Feedback query reply holding a uuid and feedback text, both empty strings when absent; isValid
 * accepts every reply.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackAutoQueryResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("uuid")
    public String uuid = "";

    @Expose
    @SerializedName("feedback_content")
    public String feedbackContent = "";

    @Override
    public boolean isValid() {
        return true;
    }
}
