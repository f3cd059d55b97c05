/*
 * Holds a category id and name read from JSON through Gson. isValid accepts it only when the id is
 * non-negative and the name passes DataValidator.isNotEmpty.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

public class Category implements Validatable {
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("name")
    public String name;

    @Override
    public boolean isValid() {
        // For example, id 0 with a non-empty name passes, while id -1 fails whatever the name.
        return id >= 0 && DataValidator.isNotEmpty(name);
    }
}
