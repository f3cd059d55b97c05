/*
 * Runs a background thread, started as soon as it is built, that waits up to timeoutMillis for its
 * one-count latch. If the latch is not released in time, or the wait is interrupted, it calls
 * onTimeout on the weakly held target and sets timedOut; a target already garbage collected gets
 * no call.
 */
package app.timeout;

import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@VisibleForTesting
public final class TimeoutWatchdog extends Thread {
    public final WeakReference<AddressFamily> target;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public TimeoutWatchdog(AddressFamily addressFamily, long timeoutMillis) {
        target = new WeakReference<>(addressFamily);
        this.timeoutMillis = timeoutMillis;
        latch = new CountDownLatch(1);
        timedOut = false;
        start();
    }

    // Notifies the target unless the latch is released before the timeout.
    @Override
    public final void run() {
        try {
            // await returns true when the latch reaches zero before the deadline, meaning the work
            // finished and no timeout is reported.
            if (latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) return;

            AddressFamily fetcher = target.get();
            if (fetcher != null) {
                fetcher.onTimeout();
                this.timedOut = true;
            }
        } catch (InterruptedException e) {
            AddressFamily fetcher = target.get();
            if (fetcher != null) {
                fetcher.onTimeout();
                this.timedOut = true;
            }
        }
    }
}
