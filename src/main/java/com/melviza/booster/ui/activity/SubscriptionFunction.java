/*
 * Packs three unrelated deferred actions into one Function0, chosen by an integer kind fixed at
 * construction, and the target must be the type that kind expects. Kind 0 picks the activity's
 * view model and kind 1 goes back. Any other kind runs a wrapped list-producing function and turns
 * an SSL peer verification failure into an empty list.
 */
package com.melviza.booster.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.melviza.booster.model.UIConfigKt;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.boost.ui2.DeviceInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.log.Logger2;
import app.subscription2.SubsPlanFinder;
import app.subscription2.Subscription2ViewModel;
import app.subscription2.UniversalPayViewModel;

public final class SubscriptionFunction implements Function0 {
    public final int kind;

    public final Object target;

    public SubscriptionFunction(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                Subscription2Activity activity = (Subscription2Activity) obj;
                // External pay is checked before the flash sale type. An activity-scoped
                // ViewModelProvider returns the same instance on repeat calls.
                if (activity.getExternalPay()) {
                    Logger2.info("PAY", "subscription use universal pay, offsite = " + UIConfigKt.isOffsitePayConfig() + ", " + DeviceInfo.getDeviceId());
                    return new ViewModelProvider(activity).get(UniversalPayViewModel.class);
                } else if (activity.getFlashSaleUserType() == 2
                        || activity.getFlashSaleUserType() == 3
                        || activity.getFlashSaleUserType() == 4) {
                    // Flash sale user types 2, 3 and 4 share this model, and any other value falls
                    // to the default.
                    return new ViewModelProvider(activity).get(SubsPlanFinder.class);
                } else {
                    return new ViewModelProvider(activity).get(Subscription2ViewModel.class);
                }
            case 1:
                Subscription2Activity subscriptionActivity = (Subscription2Activity) obj;
                subscriptionActivity.onBackPressed();
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) obj;
                try {
                    return (List) function0.invoke();
                } catch (Exception e) {
                    // invoke() declares no checked exception, so javac only lets it be caught as Exception
                    if (!(e instanceof SSLPeerUnverifiedException)) throw e;
                    // Only an unverified SSL peer yields an empty list, and every other exception
                    // is rethrown unchanged.
                    return java.util.Collections.emptyList();
                }
        }
    }
}
