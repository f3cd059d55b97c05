/*
 * Reacts to an activity result that is a Kotlin Unit, so only its arrival matters. It refreshes
 * consent through AppUtils2, resets the analytics reporter, and then applies analytics consent
 * through the FCM service helper for the held activity.
 */
package com.melviza.booster.ui.activity;

import androidx.activity.result.ActivityResultCallback;

import analytics.AnalyticsReporter;
import app.boost.ui2.AppUtils2;

import com.melviza.booster.utils.GbFCMService;

import kotlin.Unit;

public final class AboutUsResultCallback implements ActivityResultCallback {

    public final AboutUsActivity activity;

    public AboutUsResultCallback(final AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(final Object input) {
        Unit unit = (Unit) input;

        AppUtils2.refreshConsent();
        AnalyticsReporter.reset();

        GbFCMService.Companion.getHelper().applyAnalyticsConsent(activity);
    }
}
