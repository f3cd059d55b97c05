/*
 * A single shared one-argument Kotlin function that stores the string it receives in the static
 * GbFCMService.token field, replacing any earlier token, and returns Unit.
 */
package com.melviza.booster.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class FcmTokenSetter extends Lambda implements Function1 {
    public static final FcmTokenSetter INSTANCE = new FcmTokenSetter(1);

    public FcmTokenSetter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object token) {
        String value = (String) token;
        GbFCMService.Companion.getClass();
        GbFCMService.token = value;
        return Unit.INSTANCE;
    }
}
