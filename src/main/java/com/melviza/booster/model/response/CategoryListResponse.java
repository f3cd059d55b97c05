package com.melviza.booster.model.response;

import com.melviza.booster.model.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.system.DataValidator;

public class CategoryListResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("categories")
    public List<Category> categories;

    @Override
    public boolean isValid() {
        // Validity rests entirely on DataValidator.allValid over categories; Category
        // supplies its own isValid rule.
        return DataValidator.allValid(categories);
    }
}
