/*
 * Builds a VALID_GAME_SEARCH log whose value is a one-key object created by JsonFactory, holding
 * the content string under content.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;

public class ValidGameSearchLog extends BaseLog {
    public ValidGameSearchLog(@NonNull String content) {
        super("VALID_GAME_SEARCH", makeValue(content));
    }

    private static JsonElement makeValue(@NonNull String content) {
        return JsonFactory.create("content", content);
    }
}
