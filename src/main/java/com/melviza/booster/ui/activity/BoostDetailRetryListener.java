/*
 * Subscription callback that, on success with continueToNextStep set, goes to
 * BoostDetailActivity2.Launcher.startWithChecks rather than start and passes the autoStart flag
 * along. The game is held in a ContextHolder and read when the result arrives, not when the
 * listener is built.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;

import com.melviza.booster.model.Game;

import holder.ContextHolder;
import app.boost.ui2.SubscriptionCallback;

public final class BoostDetailRetryListener implements SubscriptionCallback {
    public final Context context;
    public final ContextHolder<Game> gameHolder;
    public final String pageSource;
    public final int requestCode;
    public final boolean autoStart;
    public final String planName;
    public final String opId;

    /**
     * The parameter order differs from the field order and from the other listeners. Here opId
     * comes before planName, which is also the order startWithChecks takes them in.
     */
    public BoostDetailRetryListener(int requestCode, ContextHolder<Game> gameHolder, Context context,
                                    String pageSource, String opId, String planName,
                                    boolean autoStart) {
        this.context = context;
        this.gameHolder = gameHolder;
        this.pageSource = pageSource;
        this.autoStart = autoStart;
        this.opId = opId;
        this.planName = planName;
        this.requestCode = requestCode;
    }

    @Override
    public void onSubscriptionResult(boolean success, boolean continueToNextStep) {
        if (success && continueToNextStep) {
            BoostDetailActivity2.Launcher.startWithChecks(
                    context,
                    gameHolder.value, pageSource,
                    autoStart,
                    opId, planName,
                    requestCode
            );
        }
    }
}
