package app.boost.ui2;

/**
 * Callback interface for subscription dialog result.
 */
public interface SubscriptionCallback {
    /**
     * SubscriptionCallbackAdapter forwards both flags unchanged; NoOpSubscriptionCallback ignores
     * them.
     */
    void onSubscriptionResult(boolean continueNextStep, boolean closeActivity);
}
