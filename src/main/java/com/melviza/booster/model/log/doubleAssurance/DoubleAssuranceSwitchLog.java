/*
 * Event for turning the double-assurance setting on or off, tagged with the screen it came from as
 * one of the From strings.
 */
package com.melviza.booster.model.log.doubleAssurance;

import androidx.annotation.StringDef;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DoubleAssuranceSwitchLog extends BaseLog {
    public DoubleAssuranceSwitchLog(boolean open, @From String from) {
        super("SWITCH_DUAL_CHANNEL_SETTING", makeValue(open, from));
    }

    /**
     * Writes value and from side by side; opening it from the me tab gives
     * {"value":true,"from":"tab_me"}.
     */
    private static JsonElement makeValue(boolean open, @From String from) {
        JsonObject params = new JsonObject();
        params.addProperty("value", open);
        params.addProperty("from", from);
        return params;
    }

    /**
     * This StringDef is kept only in source. Lint flags other strings at annotated call sites, but
     * nothing checks them at runtime, so from is logged exactly as passed.
     */
    @StringDef({From.DETAIL_ADVICE, From.DETAIL_STATUS, From.TAB_ME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface From {
        String DETAIL_ADVICE = "acc_detail_advice";
        String DETAIL_STATUS = "acc_detail_status";
        String TAB_ME = "tab_me";
    }
}
