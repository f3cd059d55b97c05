/*
 * Builds a REQUIRE_PERMISSION_BUTTON_CLICK log whose payload records the scene and the boolean
 * next flag.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

import json.JsonFactory;

public class RequirePermissionButtonClickLog extends OthersLog {

    public RequirePermissionButtonClickLog(String scene, boolean next) {
        super("REQUIRE_PERMISSION_BUTTON_CLICK", makeValue(scene, next));
    }

    /**
     * The next argument is stored under the JSON key continue, not next, so readers of the log
     * must use that key.
     */
    private static JsonObject makeValue(String scene, boolean next) {
        JsonObject values = JsonFactory.create("scene", scene);
        values.addProperty("continue", next);
        return values;
    }
}
