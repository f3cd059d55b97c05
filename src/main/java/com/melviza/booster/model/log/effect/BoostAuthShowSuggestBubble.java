/*
 * A BOOST_AUTH_SHOW_SUGGEST_BUBBLE log. Its JSON records why the suggestion bubble was shown and
 * which of the two bubble types it was.
 */
package com.melviza.booster.model.log.effect;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * field: reason
 * <p>
 * field: bubble_type
 * value: warning | normal
 */

public final class BoostAuthShowSuggestBubble extends OthersLog {
    public static final int $stable = 0;

    private static JsonObject makeValue(boolean warningBubbleType, String reason) {
        // A null reason is rejected here, before the JSON is built.
        Intrinsics.checkNotNullParameter(reason, "reason");

        JsonObject json = new JsonObject();
        // For example, true gives "warning" and false gives "normal".
        json.addProperty("bubble_type", warningBubbleType ? "warning" : "normal");
        json.addProperty("reason", reason);
        return json;
    }

    public BoostAuthShowSuggestBubble(boolean warningBubbleType, String reason) {
        super("BOOST_AUTH_SHOW_SUGGEST_BUBBLE", makeValue(warningBubbleType, reason));
    }
}
