/*
 * Subscription callback that opens the boost detail screen once a subscription attempt succeeds.
 * It forwards the context, game, page source, plan name, operation id and request code captured at
 * construction, unchanged, to BoostDetailActivity2.Launcher.start.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;

import com.melviza.booster.model.Game;

import app.boost.ui2.SubscriptionCallback;

public final class BoostDetailOpenListener implements SubscriptionCallback {
    public final Context context;
    public final Game game;
    public final String pageSource;
    public final int requestCode;
    public final String planName;
    public final String opId;

    public BoostDetailOpenListener(Context context, Game game, String pageSource, String planName, String opId,
                                   int requestCode) {
        this.context = context;
        this.game = game;
        this.pageSource = pageSource;
        this.planName = planName;
        this.opId = opId;
        this.requestCode = requestCode;
    }

    @Override
    public void onSubscriptionResult(boolean success, boolean continueToNextStep) {
        // Only success is checked and continueToNextStep is ignored, so the screen opens even when
        // that flag is false.
        if (success) {
            BoostDetailActivity2.Launcher.start(
                    context, game, pageSource, planName, opId, requestCode);
        }
    }
}
