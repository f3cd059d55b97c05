package com.melviza.booster.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.melviza.booster.model.UIConfigKt;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.boost.support.DeviceIdUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.log.Logger2;
import viewmodel.NewUserSubscriptionViewModel;
import viewmodel.SubscriptionViewModel;
import viewmodel.UniversalSubscriptionViewModel;

public final class SubscriptionFunction implements Function0 {
    /**
     * kind selects the action, and the type of target must match it.
     */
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
                // Universal pay takes priority over the flash-sale user types.
                if (activity.useUniversalPay) {
                    Logger2.info("PAY", "subscription use universal pay, offsite = " + UIConfigKt.isOffsitePayConfig() + ", " + DeviceIdUtils.getId());
                    // ViewModelProvider is scoped to the activity, so repeated calls return the
                    // same instance for each class.
                    return new ViewModelProvider(activity).get(UniversalSubscriptionViewModel.class);
                } else if (activity.flashSaleUserType == 2
                        || activity.flashSaleUserType == 3
                        || activity.flashSaleUserType == 4) {
                    return new ViewModelProvider(activity).get(NewUserSubscriptionViewModel.class);
                } else {
                    return new ViewModelProvider(activity).get(SubscriptionViewModel.class);
                }
            case 1:
                Subscription2Activity subscriptionActivity = (Subscription2Activity) obj;
                subscriptionActivity.onBackPressed();
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 expects a Function0 that returns a List. A non-list
                // result fails on the cast.
                Function0 function0 = (Function0) obj;
                try {
                    return (List) function0.invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    return java.util.Collections.emptyList();
                }
        }
    }
}
