/*
 * Builds an OPEN_GAME log naming the game both by gid and by Android package name; both arguments
 * are marked non-null and stored under gid and package_name.
 */
package com.melviza.booster.model.log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class OpenGameLog extends BaseLog {
    public OpenGameLog(@NonNull String gid, @NonNull String packageName) {
        super("OPEN_GAME", makeValue(gid, packageName));
    }

    private static JsonObject makeValue(@NonNull String gid, @NonNull String packageName) {
        JsonObject result = new JsonObject();
        result.addProperty("gid", gid);
        result.addProperty("package_name", packageName);
        return result;
    }
}
