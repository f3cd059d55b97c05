/*
 * Passes each received value, cast to Boolean, to the splash screen companion's handleResult, and
 * throws ClassCastException for anything else.
 */
package com.melviza.booster.model;

import callback.ValueConsumer;

public final class SplashScreenCallback implements ValueConsumer {
    @Override // callback.ValueConsumer
    public final void accept(Object obj) {
        SplashScreen.Companion.handleResult((Boolean) obj);
    }
}
