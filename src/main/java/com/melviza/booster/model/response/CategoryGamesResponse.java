/*
 * Paged category game list with has_next and use_cache flags taken straight from JSON; isValid
 * only replaces games with filterValid's result and always returns true.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.Game;

import app.system.DataValidator;

import java.util.List;

public class CategoryGamesResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("list")
    public List<Game> games;

    @Expose
    @SerializedName("has_next")
    public boolean hasNext;

    @Expose
    @SerializedName("use_cache")
    public boolean useCache;

    @Override
    public boolean isValid() {
        games = DataValidator.filterValid("Invalid classification game:", games);
        return true;
    }
}
