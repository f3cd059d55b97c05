/*
 * Gson-mapped response carrying feedback entries and a callback id. Validity rests only on
 * DataValidator.allValid over the list, so the callback id is never checked.
 */
package com.melviza.booster.model.response;

import com.melviza.booster.model.Feedback;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.system.DataValidator;

public class FeedbackListResponse extends GbNetworkResponse
{
    @Expose
    @SerializedName("result")
    public ArrayList<Feedback> result;
    @Expose
    @SerializedName("callback_id")
    public String callbackId;

    @Override
    public boolean isValid()
    {
        return DataValidator.allValid(this.result);
    }
}
