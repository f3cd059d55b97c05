/*
 * Gson-mapped network response that carries feedback conversations, a callback id, a five-star
 * value and a type. isValid passes only when the type is non-empty and DataValidator.allValid
 * accepts the conversation list.
 */
package com.melviza.booster.model.response;

import com.melviza.booster.model.FeedbackConversation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.system.DataValidator;

public class FeedbackConversationResponse extends GbNetworkResponse
{
    @Expose
    @SerializedName("result")
    public ArrayList<FeedbackConversation> result;
    @Expose
    @SerializedName("callback_id")
    public String callbackId;
    @Expose
    @SerializedName("five_star")
    public int fiveStars;
    @Expose
    @SerializedName("type")
    public String type;

    @Override
    public boolean isValid()
    {
        return DataValidator.isNotEmpty(this.type)
            && DataValidator.allValid(this.result);
    }
}
