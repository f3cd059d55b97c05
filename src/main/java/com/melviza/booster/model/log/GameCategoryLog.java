package com.melviza.booster.model.log;

import c9.JsonHelper;

import com.google.gson.JsonElement;

public class GameCategoryLog extends BaseLog {
    private static JsonElement makeValue(String category) {
        // The category is sent under the key "name", not "category".
        return JsonHelper.singleProperty("name", category);
    }

    public GameCategoryLog(String category) {
        super("GAME_CATEGORY", makeValue(category));
    }
}
