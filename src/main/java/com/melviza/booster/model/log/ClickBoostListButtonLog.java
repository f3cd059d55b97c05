/*
 * Builds a CLICK_BOOST_LIST_BUTTON log entry whose value is a JSON object holding the gid and type
 * strings, and passes both to the BaseLog constructor.
 */
package com.melviza.booster.model.log;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ClickBoostListButtonLog extends BaseLog {

    /**
     * Static because it runs as an argument to super(...), before any instance members can be
     * used.
     */
    private static JsonElement makeValue(@NonNull String gid, @NonNull String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("gid", gid);
        jsonObject.addProperty("type", type);
        return jsonObject;
    }

    public ClickBoostListButtonLog(@NonNull String gid, @NonNull String type) {
        super("CLICK_BOOST_LIST_BUTTON", makeValue(gid, type));
    }
}
