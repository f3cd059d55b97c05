package com.melviza.booster.ui.activity;

import androidx.activity.result.ActivityResultCallback;

import campaign.CampaignTracker;
import app.boost.ui2.BoostStateListener;

import com.melviza.booster.utils.GbFCMService;

import kotlin.Unit;

public final class AboutUsResultCallback implements ActivityResultCallback {

    public final AboutUsActivity activity;

    public AboutUsResultCallback(final AboutUsActivity activity) {
        this.activity = activity;
    }

    /**
     * The Unit input is unused. Any result re-applies consent to Facebook, campaign tracking and
     * analytics.
     */
    @Override
    public void onActivityResult(final Object input) {
        Unit unit = (Unit) input;

        BoostStateListener.applyFbConsent();
        CampaignTracker.refresh();

        GbFCMService.FcmTokenHelper.applyConsentToAnalytics(activity);
    }
}
