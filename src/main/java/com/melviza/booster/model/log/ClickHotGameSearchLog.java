/*
 * Logs a tap on a hot-search game with its gid and a type string, without the device fields that
 * the other search logs add.
 */
package com.melviza.booster.model.log;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ClickHotGameSearchLog extends BaseLog {

    public ClickHotGameSearchLog(@NonNull String gid, @NonNull String type) {
        super("CLICK_HOT_GAME_SEARCH", makeValue(gid, type));
    }

    private static JsonElement makeValue(@NonNull String gid, @NonNull String type) {
        JsonObject object = new JsonObject();
        object.addProperty("gid", gid);
        object.addProperty("type", type);
        return object;
    }
}
