/*
 * Builds an ALL_GAME_STAY_TIME log whose payload holds the tab name and the stay duration.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

import json.JsonFactory;

public class AllGameStayTimeLog extends OthersLog {
    /**
     * Starts from a one-key JSON object for tab, then adds duration as a numeric property.
     */
    private static JsonObject makeValue(String tab, long duration) {
        JsonObject values = JsonFactory.create("tab", tab);
        values.addProperty("duration", duration);
        return values;
    }

    public AllGameStayTimeLog(String tab, long duration) {
        super("ALL_GAME_STAY_TIME", makeValue(tab, duration));
    }
}
