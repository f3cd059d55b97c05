/*
 * Builds a SWITCH_AUTOLAUNCH log whose value object holds the single boolean passed in, under the
 * key value.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SwitchAutoLaunchLog extends BaseLog {
    public SwitchAutoLaunchLog(boolean value) {
        super("SWITCH_AUTOLAUNCH", makeValue(value));
    }

    private static JsonElement makeValue(boolean value) {
        JsonObject result = new JsonObject();
        result.addProperty("value", value);
        return result;
    }
}
