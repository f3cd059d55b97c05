/*
 * Builds a SPLASH_SCREEN log for a splash id with two flags: the skicScreen argument is stored as
 * skip_button_click and imageClick as image_click.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SplashScreenLog extends BaseLog {
    public SplashScreenLog(String splashId, boolean skicScreen, boolean imageClick) {
        super("SPLASH_SCREEN", makeValue(splashId, skicScreen, imageClick));
    }

    /**
     * JsonFactory.create seeds the object with the id, and the two flags are then added to that
     * same object.
     */
    private static JsonElement makeValue(String splashId, boolean skicScreen, boolean imageClick) {
        JsonObject result = JsonFactory.create("id", splashId);
        result.addProperty("skip_button_click", skicScreen);
        result.addProperty("image_click", imageClick);
        return result;
    }
}
