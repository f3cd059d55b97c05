/*
 * Subscription listener for the invitee landing screen that, whatever the result flags, calls the
 * screen's stored three-argument callback with FALSE, 0 and null.
 */
package app.boost.ui;

import app.boost.ui2.SubscriptionCallback;
import kotlin.jvm.functions.Function3;

public final class SubscriptionResultListener implements SubscriptionCallback {
    public final InviteeLandingFragment target;

    public SubscriptionResultListener(InviteeLandingFragment target) {
        super();
        this.target = target;
    }

    @Override
    public final void onSubscriptionResult(boolean purchased, boolean cancelled) {
        Function3 cb = (Function3) target.getCallback();
        cb.invoke(Boolean.FALSE, 0, null);
    }
}
