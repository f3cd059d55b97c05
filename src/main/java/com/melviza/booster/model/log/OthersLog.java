/*
 * Groups events under one OTHERS category: every instance passes OTHERS to BaseLog, and the
 * specific event type goes into the params object under the key type.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class OthersLog extends BaseLog {
    public OthersLog(String type) {
        this(type, new JsonObject());
    }

    public OthersLog(String type, JsonObject paramsBody) {
        super("OTHERS", makeValue(type, paramsBody));
    }

    /**
     * The caller's object is changed in place and returned, so an existing type key would be
     * replaced.
     */
    private static JsonElement makeValue(String type, JsonObject paramsBody) {
        paramsBody.addProperty("type", type);
        return paramsBody;
    }
}
