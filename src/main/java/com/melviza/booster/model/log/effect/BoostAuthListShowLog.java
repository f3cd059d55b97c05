/*
 * Logs a BOOST_AUTH_LIST_SHOW event through the name-only OthersLog constructor, passing no value.
 */
package com.melviza.booster.model.log.effect;

import com.melviza.booster.model.log.OthersLog;

public final class BoostAuthListShowLog extends OthersLog {
    public static final int $stable = 0;

    public BoostAuthListShowLog() {
        super("BOOST_AUTH_LIST_SHOW");
    }
}
