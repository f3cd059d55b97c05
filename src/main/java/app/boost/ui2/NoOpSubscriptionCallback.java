/*
 * A subscription callback that ignores both flags, for callers that need no follow-up once a
 * result arrives.
 */
package app.boost.ui2;

/**
 * No-op implementation of SubscriptionCallback.
 */
public final class NoOpSubscriptionCallback implements SubscriptionCallback {
    @Override
    public void onSubscriptionResult(boolean continueNextStep, boolean closeActivity) {
        // no-op
    }
}
