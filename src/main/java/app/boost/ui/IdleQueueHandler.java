/*
 * Starts subscription init with an EventPoster as its result callback once the message queue goes
 * idle; returning false removes the handler, so it runs only once.
 */
package app.boost.ui;

import android.os.MessageQueue;

import app.pay.SubscriptionManager;

public final class IdleQueueHandler implements MessageQueue.IdleHandler {
    @Override
    public final boolean queueIdle() {
        SubscriptionManager.SUBS_TYPE_SUBS.init2(true, new EventPoster());
        return false;
    }
}
