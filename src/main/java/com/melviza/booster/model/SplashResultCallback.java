/*
 * Forwards an A/B test result to SplashScreen.Companion.handleResult after casting it to Boolean;
 * a result of any other type throws ClassCastException.
 */
package com.melviza.booster.model;

import app.callback.ABTestResultCallback;

final public class SplashResultCallback implements ABTestResultCallback
{
    @Override
    final public void onResult(final Object obj)
    {
        SplashScreen.Companion companion = SplashScreen.Companion;
        companion.handleResult((Boolean)obj);
    }
}
