/*
 * Response listing popular games; isValid replaces the parsed list with
 * DataValidator.filterValid's result and always returns true, leaving SearchResponse to add its
 * keyword test.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.Game;

import app.system.DataValidator;

import java.util.List;

public class TopSearchResponse extends GbNetworkResponse {

    @SerializedName("list") @Expose
    public List<Game> games;

    @Override
    public boolean isValid() {
        games = DataValidator.filterValid("Invalid search for popular games:", games);
        return true;
    }
}
