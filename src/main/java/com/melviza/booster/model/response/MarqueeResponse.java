/*
 * Marquee list reply; isValid turns a missing list into an empty one, and one invalid entry
 * rejects the whole reply instead of being filtered out.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.Marquee;

import app.system.DataValidator;

import java.util.ArrayList;

public class MarqueeResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("marquees")
    public ArrayList<Marquee> marquees;

    @Override
    public boolean isValid() {
        if (marquees == null) {
            marquees = new ArrayList<>();
        }
        return DataValidator.allValid(marquees);
    }
}
