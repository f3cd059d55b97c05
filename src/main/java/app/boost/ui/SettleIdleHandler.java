/*
 * Idle handler that runs once when the main queue first goes idle: it requests app setup with a
 * null argument, then has the main fragment check its feedback token.
 */
package app.boost.ui;

import android.os.MessageQueue;

import app.boost.ui2.AppBootstrap;

public final class SettleIdleHandler implements MessageQueue.IdleHandler {
    public final MainFragment owner;

    public SettleIdleHandler(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public final boolean queueIdle() {
        MainFragment mainFragment = this.owner;
        mainFragment.getClass();
        AppBootstrap.requestSetup(null);
        mainFragment.checkFeedbackToken();
        // Returning false removes the handler from the queue, so it fires only once.
        return false;
    }
}
