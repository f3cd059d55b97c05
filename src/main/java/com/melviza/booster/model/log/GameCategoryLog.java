/*
 * Wraps a category string in a GAME_CATEGORY log whose JSON value holds it under the key "name".
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import com.google.gson.JsonElement;

public class GameCategoryLog extends BaseLog {
    private static JsonElement makeValue(String category) {
        return JsonFactory.create("name", category);
    }

    public GameCategoryLog(String category) {
        super("GAME_CATEGORY", makeValue(category));
    }
}
