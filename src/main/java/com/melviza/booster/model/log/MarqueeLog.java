/*
 * Builds a MARQUEE log for one marquee event, holding the marquee id, a Type string, a Status
 * string and the lowercased MarqueeStyle name. The two nested annotations limit which strings
 * callers should pass for type and status.
 */
package com.melviza.booster.model.log;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.melviza.booster.model.MarqueeStyle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MarqueeLog extends BaseLog {
    /**
     * SOURCE retention makes these checks exist only for lint and IDE tooling; at runtime any
     * string is accepted and written unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            Type.BOOST_LIST,
            Type.BOOST_DETAIL,
            Type.REDEEM_PAGE
    })
    public @interface Type {
        String BOOST_LIST   = "boost_list";
        String BOOST_DETAIL = "boost_detail";
        String REDEEM_PAGE  = "redeem_page";
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            Status.DISPLAY,
            Status.CLICK,
            Status.CLOSE
    })
    public @interface Status {
        String DISPLAY = "display";
        String CLICK   = "click";
        String CLOSE   = "close";
    }

    /**
     * marqueeStyle must not be null because name() is called on it, and the enum constant name is
     * lowercased before it is stored.
     */
    public MarqueeLog(@NonNull String marqueeId, @Type String type, @Status String status, MarqueeStyle marqueeStyle) {
        super("MARQUEE", makeValue(marqueeId, type, status, marqueeStyle.name().toLowerCase()));
    }

    private static JsonElement makeValue(@NonNull String marqueeId, @Type String type, @Status String status, String marqueeStyle) {
        JsonObject result = new JsonObject();
        result.addProperty("marquee_id", marqueeId);
        result.addProperty("type", type);
        result.addProperty("status", status);
        result.addProperty("marquee_style", marqueeStyle);
        return result;
    }
}
