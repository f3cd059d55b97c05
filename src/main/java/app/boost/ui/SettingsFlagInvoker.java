package app.boost.ui;

import app.pay.SubscriptionManager;
import kotlin.Unit;
import o7.n_2;
import p7.q_2;

/**
 * Callback taking three flags; every call refreshes in-app subscriptions with the same fixed
 * arguments, whatever the flags hold.
 */
public final class SettingsFlagInvoker extends q_2 implements n_2 {
    public static final SettingsFlagInvoker instance = new SettingsFlagInvoker(3);

    public SettingsFlagInvoker(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Each argument must be a non-null Boolean, or the cast or unboxing throws.
        boolean booleanValue = ((Boolean) p1).booleanValue();
        boolean booleanValue2 = ((Boolean) p2).booleanValue();
        boolean booleanValue3 = ((Boolean) p3).booleanValue();
        SubscriptionManager.refreshWithDefaults(SubscriptionManager.SUBS_TYPE_IN_APP, null, 3);
        return Unit.INSTANCE;
    }
}
