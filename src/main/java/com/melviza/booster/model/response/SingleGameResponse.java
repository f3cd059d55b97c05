/*
 * Response carrying one Game under the "game" key; it is valid exactly when
 * DataValidator.isValidItem accepts that game, including however it treats a missing one.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.Game;

import app.system.DataValidator;

public class SingleGameResponse extends GbNetworkResponse {

    @SerializedName("game") @Expose
    public Game game;

    @Override
    public boolean isValid() {
        return DataValidator.isValidItem(game);
    }
}
