package com.melviza.booster.model.response;

import com.melviza.booster.model.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import rf.ValidationUtils;

public class CategoryListResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("categories")
    public List<Category> categories;

    @Override
    public boolean isValid() {
        // Validity rests entirely on ValidationUtils.isValidList over categories; Category
        // supplies its own isValid rule.
        return ValidationUtils.isValidList(categories);
    }
}
