/*
 * A BOOST_AUTH_CLICK_ARROW log whose value holds a single "state" field. Callers normally go
 * through Companion: expandedClick and collapsedClick each build the log with a fixed state and
 * pass it to EventLogger.logEvent.
 */
package com.melviza.booster.model.log.effect;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.log.EventLogger;

/**
 * field: state
 * value: expanded | collapsed
 */
public final class BoostAuthClickArrowLog extends OthersLog {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor. The only call shown is the static initializer,
         * which passes null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Each helper records through the event logger with one of the two
         * documented state values.
         */
        public final void expandedClick() {
            EventLogger.logEvent(new BoostAuthClickArrowLog("expanded"));
        }

        public final void collapsedClick() {
            EventLogger.logEvent(new BoostAuthClickArrowLog("collapsed"));
        }
    }

    private static JsonObject makeValue(String state) {
        // A null state is rejected here, before any JSON is built.
        Intrinsics.checkNotNullParameter(state, "state");

        JsonObject json = new JsonObject();
        json.addProperty("state", state);
        return json;
    }

    public BoostAuthClickArrowLog(String state) {
        super("BOOST_AUTH_CLICK_ARROW", makeValue(state));
    }
}
