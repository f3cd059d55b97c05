/*
 * Records an OTHERS log of type OPEN_FEEDBACK_UI whose only parameter is the caller's showRedPoint
 * flag, stored as show_redpoint.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

public class OpenFeedbackUILog extends OthersLog {
    public OpenFeedbackUILog(boolean showRedPoint) {
        super("OPEN_FEEDBACK_UI", makeValue(showRedPoint));
    }

    private static JsonObject makeValue(boolean showRedPoint) {
        JsonObject result = new JsonObject();
        result.addProperty("show_redpoint", showRedPoint);
        return result;
    }
}
