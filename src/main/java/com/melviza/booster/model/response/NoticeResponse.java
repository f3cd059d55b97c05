/*
 * Gson-mapped response holding a notice timeline; isValid replaces the parsed list with
 * DataValidator.filterValid's result and always returns true, so the timeline never rejects the
 * response.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.Notice;

import app.system.DataValidator;

import java.util.List;

public class NoticeResponse extends GbNetworkResponse {

    @SerializedName("timeline") @Expose
    public List<Notice> timeline;

    @Override
    public boolean isValid() {
        timeline = DataValidator.filterValid("The message timeline data is abnormal:", timeline);
        return true;
    }
}
