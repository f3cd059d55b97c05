/*
 * A/B test result callback for the speedometer fragment. On a true result it posts the fragment's
 * pending runnable to the main handler with no delay. On false, or when no runnable is pending,
 * nothing runs.
 */
package app.boost.ui;

import android.os.Handler;

import app.boost.ui2.MainHandler;
import app.callback.ABTestResultCallback;

public final class ReadyCallback implements ABTestResultCallback {
    public final SpeedometerFragment fragment;

    public ReadyCallback(SpeedometerFragment speedometerFragment) {
        this.fragment = speedometerFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // A null result would throw a NullPointerException when unboxed.
        Boolean bool = (Boolean) obj;
        SpeedometerFragment speedometerFragment = this.fragment;
        speedometerFragment.getClass();
        if (bool.booleanValue()) {
            Runnable pendingRunnable = speedometerFragment.pendingRunnable;
            if (pendingRunnable == null) {
                Handler handler = MainHandler.handler;
            } else {
                // A zero delay still runs the runnable on a later main-loop turn, not inline in
                // this callback.
                MainHandler.postDelayed(pendingRunnable, 0L);
            }
        }
    }
}
