/*
 * Logs a tap on the version entry of the About Us screen, noting whether the channel-cleaning red
 * point was showing.
 */
package com.melviza.booster.model.log;

import com.google.gson.JsonObject;

/**
 * 点击关于我们界面的又版本信息触发
 */
public class ClickAboutUsVersionLog extends OthersLog {

    public ClickAboutUsVersionLog(boolean channelCleaningRedPointShowing) {
        super("CLICK_ABOUT_US_VERSION", makeValue(channelCleaningRedPointShowing));
    }

    private static JsonObject makeValue(boolean channelCleaningRedPointShowing) {
        JsonObject params = new JsonObject();
        // Stored as a JSON boolean, not as a string.
        params.addProperty("channel_cleaning_redpoint", channelCleaningRedPointShowing);
        return params;
    }
}
