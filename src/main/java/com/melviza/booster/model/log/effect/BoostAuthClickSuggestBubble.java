/*
 * Records a BOOST_AUTH_CLICK_SUGGEST_BUBBLE event through OthersLog, whose value holds a single
 * bubble_type string chosen by the constructor's flag.
 */
package com.melviza.booster.model.log.effect;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public final class BoostAuthClickSuggestBubble extends OthersLog {
    public static final int $stable = 0;

    /**
     * Only two values can appear: true gives bubble_type "warning" and false gives "normal".
     */
    private static JsonObject makeValue(boolean isWarning) {
        JsonObject value = new JsonObject();
        value.addProperty("bubble_type", isWarning ? "warning" : "normal");
        return value;
    }

    public BoostAuthClickSuggestBubble(boolean isWarning) {
        super("BOOST_AUTH_CLICK_SUGGEST_BUBBLE", makeValue(isWarning));
    }
}
