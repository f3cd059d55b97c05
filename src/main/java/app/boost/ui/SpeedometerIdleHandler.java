/*
 * One-shot idle handler for the speedometer fragment. It logs that the speedometer is on and
 * starts a speed test with an empty list and a new task callback. It then posts the fragment's
 * pending runnable only when no flash-sale banner is shown.
 */
package app.boost.ui;

import android.os.Handler;
import android.os.MessageQueue;

import java.util.Collections;

import app.boost.ui2.FlashSaleManager;
import app.boost.ui2.MainHandler;
import app.log.Logger2;
import app.net.options.GbResponseHandler;
import app.net2.NetSpeedTestRequest;

public final class SpeedometerIdleHandler implements MessageQueue.IdleHandler {
    public final SpeedometerFragment fragment;

    public SpeedometerIdleHandler(SpeedometerFragment speedometerFragment) {
        this.fragment = speedometerFragment;
    }

    @Override
    public final boolean queueIdle() {
        SpeedometerFragment speedometerFragment = this.fragment;
        speedometerFragment.getClass();
        Logger2.log("DATA", "Speedometer enabled");
        // The request carries an empty list, with a fresh SpeedTestTaskCallback as its response
        // handler.
        speedometerFragment.runSpeedTest(new NetSpeedTestRequest(Collections.emptyList(), (GbResponseHandler) new SpeedTestTaskCallback()));
        // The pending runnable is posted here only when checkIfCanShowBanner2 returns false; when
        // the banner is shown it is not posted.
        if (!FlashSaleManager.checkIfCanShowBanner2(speedometerFragment.getActivity(), speedometerFragment.binding, speedometerFragment.countdownConsumer)) {
            Runnable pendingRunnable = speedometerFragment.pendingRunnable;
            if (pendingRunnable == null) {
                Handler handler = MainHandler.handler;
            } else {
                MainHandler.postDelayed(pendingRunnable, 0L);
            }
        }
        // Returning false removes the handler after this single run.
        return false;
    }
}
