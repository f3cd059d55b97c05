/*
 * Static helpers that each build a JSON payload and send it to EventLogger as a BaseLog. One marks
 * the start of a channel purge with its reason and URL. The other marks the finish with the
 * reason, last version and last channel.
 */
package com.melviza.booster.model.log.upgrade;

import com.melviza.booster.model.log.BaseLog;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import app.log.EventLogger;

public final class ChannelPurgeLogKt {
    public static final void logChannelPurgeStarted(String reason, String url) {
        // Both arguments are checked before anything is logged, so a null stops the event from
        // being recorded.
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(url, "url");

        JsonObject json = new JsonObject();
        json.addProperty("reason", reason);
        json.addProperty("url", url);
        EventLogger.logEvent(new BaseLog("CHANNEL_PURGE_START", json));
    }

    public static final void logChannelPurgeFinished(String reason, long lastVersion, String lastChannel) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(lastChannel, "lastChannel");

        JsonObject json = new JsonObject();
        json.addProperty("reason", reason);
        // Stored as a JSON number. Because it is a primitive long, it needs no null check, unlike
        // the string arguments.
        json.addProperty("last_version", lastVersion);
        json.addProperty("last_channel", lastChannel);
        EventLogger.logEvent(new BaseLog("CHANNEL_PURGE_FINISH", json));
    }
}
