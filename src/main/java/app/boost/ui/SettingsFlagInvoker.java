/*
 * Kotlin three-boolean callback, shared as one instance, that on each call asks
 * SubscriptionManager to refresh the in-app subscription type with its defaults. Each argument is
 * unboxed first, so a null flag throws NullPointerException before the refresh.
 */
package app.boost.ui;

import app.pay.SubscriptionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SettingsFlagInvoker extends Lambda<Unit> implements Function3<Boolean, Boolean, Boolean, Unit> {
    /**
     * Arity 3 matches the Function3 interface.
     */
    public static final SettingsFlagInvoker instance = new SettingsFlagInvoker(3);

    public SettingsFlagInvoker(int arity) {
        super(arity);
    }

    @Override
    public final Unit invoke(Boolean p1, Boolean p2, Boolean p3) {
        boolean booleanValue = p1.booleanValue();
        boolean booleanValue2 = p2.booleanValue();
        boolean booleanValue3 = p3.booleanValue();
        SubscriptionManager.refreshWithDefaults(SubscriptionManager.SUBS_TYPE_IN_APP, null, 3);
        return Unit.INSTANCE;
    }
}
