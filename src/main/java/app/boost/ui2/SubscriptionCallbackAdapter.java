/*
 * Adapts a SubscriptionResultHandler to the SubscriptionCallback interface, passing both flags
 * through unchanged so the handler's stop, finish and follow-up steps run on every result.
 */
package app.boost.ui2;

/**
 * Forwards subscription results to a SubscriptionResultHandler.
 */
public final class SubscriptionCallbackAdapter implements SubscriptionCallback {
    public final SubscriptionResultHandler callback;
    
    public SubscriptionCallbackAdapter(SubscriptionResultHandler callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSubscriptionResult(boolean continueNextStep, boolean closeActivity) {
        callback.invoke(continueNextStep, closeActivity);
    }
}
