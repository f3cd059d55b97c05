/*
 * Pairs a site with a whitelist read by Gson; it is valid only when site is non-empty and the list
 * passes DataValidator.allNotEmpty.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

import java.util.ArrayList;

public class WebWhiteList implements Validatable {
    @Expose
    @SerializedName("whitelist")
    public ArrayList<String> whitelist;

    @Expose
    @SerializedName("site")
    public String site;

    @Override
    public boolean isValid() {
        return DataValidator.isNotEmpty(site) && DataValidator.allNotEmpty(whitelist);
    }
}
