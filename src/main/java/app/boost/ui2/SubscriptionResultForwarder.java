package app.boost.ui2;

/**
 * Subscription callback that closes the trial guide dialog only after a successful result, then
 * passes every result, successful or not, to the downstream listener when one is set.
 */
public final class SubscriptionResultForwarder implements SubscriptionCallback {

    public final VipTrialGuideDialog2 dialog;
    public final SubscriptionCallback listener;

    public SubscriptionResultForwarder(VipTrialGuideDialog2 dialog, SubscriptionCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onSubscriptionResult(boolean success, boolean payFinished) {
        if (success) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onSubscriptionResult(success, payFinished);
        }
    }
}
