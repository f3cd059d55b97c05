/*
 * Top-search response plus the searched keyword; the parent's check, which replaces the game list,
 * runs first, then DataValidator.isNotEmpty must accept the keyword.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.system.DataValidator;

public class SearchResponse extends TopSearchResponse {

    @SerializedName("keyword") @Expose
    public String keyword;

    @Override
    public boolean isValid() {
        return super.isValid() && DataValidator.isNotEmpty(keyword);
    }
}
