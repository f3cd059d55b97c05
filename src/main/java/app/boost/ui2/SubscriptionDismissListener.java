/*
 * Dialog dismiss listener that reports a dismissal to the stored SubscriptionCallback as
 * onSubscriptionResult(false, false). With a null callback, dismissal does nothing.
 */
package app.boost.ui2;

import android.content.DialogInterface;

final public class SubscriptionDismissListener implements DialogInterface.OnDismissListener {
    public final SubscriptionCallback listener;

    public SubscriptionDismissListener(SubscriptionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onSubscriptionResult(false, false);
        }
    }
}
