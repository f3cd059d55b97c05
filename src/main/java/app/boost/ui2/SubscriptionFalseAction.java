/*
 * Reports a subscription outcome of two false flags to the handler. The handler then stops
 * boosting and finishes the activity, without posting an event or relaunching.
 */
package app.boost.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Invokes callback with (false, false).
 */
public final class SubscriptionFalseAction extends Lambda implements Function0 {
    public final SubscriptionResultHandler callback;
    
    public SubscriptionFalseAction(SubscriptionResultHandler callback) {
        super(0);
        this.callback = callback;
    }
    
    @Override
    public Object invoke() {
        callback.invoke(false, false);
        return Unit.INSTANCE;
    }
}
