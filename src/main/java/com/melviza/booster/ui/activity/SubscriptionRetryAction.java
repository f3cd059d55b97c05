/*
 * Packs one of two exit paths of a Subscription2Activity as a Kotlin no-argument function, so code
 * taking a Function0 can trigger it. The branch is fixed by type at construction and runs again on
 * each invoke.
 */
package com.melviza.booster.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Type 0 runs onBackPressed and any other type runs closePage. It always returns Unit.
 */
public final class SubscriptionRetryAction implements Function0 {

    public final Subscription2Activity activity;

    public final int type;

    public SubscriptionRetryAction(final Subscription2Activity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                activity.closePage();
                break;
        }
        return Unit.INSTANCE;
    }
}
