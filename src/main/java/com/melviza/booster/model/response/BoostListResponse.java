/*
 * Game list reply whose isValid replaces list with filterValid's result and always returns true,
 * so the content never fails validation.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.Game;

import app.system.DataValidator;

import java.util.List;

public class BoostListResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("list")
    public List<Game> list;

    @Override
    public boolean isValid() {
        list = DataValidator.filterValid("Invalid boost list:", list);
        return true;
    }
}
