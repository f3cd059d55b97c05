/*
 * Records an OTHERS log of type VISIT_MARQUEE_LINK_DURATION with a marquee id, a duration and a
 * style.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import com.melviza.booster.model.MarqueeStyle;
import com.google.gson.JsonObject;

public class VisitMarqueeLinkDurationLog extends OthersLog {
    public VisitMarqueeLinkDurationLog(String marqueeId, long duration, int style) {
        super("VISIT_MARQUEE_LINK_DURATION", makeValue(marqueeId, duration, style));
    }

    /**
     * The int style becomes a MarqueeStyle through Companion.from and is written as its lowercased
     * name, the same form MarqueeLog stores under marquee_style.
     */
    private static JsonObject makeValue(String marqueeId, long duration, int style) {
        JsonObject result = JsonFactory.create("marquee_id", marqueeId);
        result.addProperty("duration", duration);
        result.addProperty("marquee_style", MarqueeStyle.Companion.from(style).name().toLowerCase());
        return result;
    }
}
