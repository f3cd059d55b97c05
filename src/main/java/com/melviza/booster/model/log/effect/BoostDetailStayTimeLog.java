/*
 * Event recording how long the boost detail page was open for one game, measured when the object
 * is built.
 */
package com.melviza.booster.model.log.effect;

import json.JsonFactory;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BoostDetailStayTimeLog extends BaseLog {

    public BoostDetailStayTimeLog(@NonNull String gid, long startTime) {
        super("ACC_DETAIL_PV_TIME", makeValue(gid, startTime));
    }

    /**
     * startTime must come from SystemClock.elapsedRealtime so both values share a clock that sleep
     * and wall-clock changes do not reset. A start of 10000 ms and a build at 25500 ms give
     * duration 15500.
     */
    private static JsonElement makeValue(@NonNull String gid, long startTime) {
        JsonObject params = JsonFactory.create("gid", gid);
        params.addProperty("duration", SystemClock.elapsedRealtime() - startTime);
        return params;
    }
}
