/*
 * Minimal game record parsed by Gson, with the JSON id stored in gid.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

public class SimpleGame implements Validatable {
    @Expose
    @SerializedName("id")
    public String gid;
    
    @Expose
    @SerializedName("name")
    public String name;
    
    @Expose
    @SerializedName("icon_url")
    public String iconUrl;
    
    @Expose
    @SerializedName("jump_url")
    public String jumpUrl;
    
    @Override
    public boolean isValid() {
        // jumpUrl is not checked, so a game with no jump target still passes when gid, name and
        // iconUrl pass DataValidator.
        return DataValidator.allStringsNotEmpty(this.gid, this.name, this.iconUrl);
    }
}
