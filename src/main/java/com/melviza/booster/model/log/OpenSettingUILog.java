/*
 * Records an OTHERS log of type OPEN_SETTING_UI whose only parameter is the caller's
 * channelRedPoint flag, stored as channel_cleaning_redpoint.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

public class OpenSettingUILog extends OthersLog {
    public OpenSettingUILog(boolean channelRedPoint) {
        super("OPEN_SETTING_UI", makeValue(channelRedPoint));
    }

    private static JsonObject makeValue(boolean channelRedPoint) {
        JsonObject result = new JsonObject();
        result.addProperty("channel_cleaning_redpoint", channelRedPoint);
        return result;
    }
}
