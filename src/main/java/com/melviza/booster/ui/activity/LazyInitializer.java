/*
 * A zero-argument factory whose result depends on kind. For kind 0 it casts the controller to the
 * subscription activity and returns a view model scoped to that activity. For any other kind it
 * casts the controller to an AsyncLogger and returns a log-writing handler on that logger's
 * thread. A controller whose type does not match its kind throws ClassCastException when invoke
 * runs.
 */
package com.melviza.booster.ui.activity;

import android.os.HandlerThread;

import androidx.lifecycle.ViewModelProvider;

import app.log.AsyncLogger;
import app.log.Logger2;
import app.log.LogWriteHandler;
import app.subscription2.SubsPlanFinder;
import app.subscription2.Subscription2ViewModel;
import app.subscription2.UniversalPayViewModel;

import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0 {
    public final int kind;
    public final Object controller;

    public LazyInitializer(int kind, Object controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Subscription2Activity subscription2Activity = (Subscription2Activity) this.controller;
                // External pay is checked first, so it wins over any flash-sale user type.
                if (subscription2Activity.getExternalPay()) {
                    Logger2.log("PAY", "subscription use universal pay");
                    return new ViewModelProvider(subscription2Activity).get(UniversalPayViewModel.class);
                }
                int userType = subscription2Activity.getFlashSaleUserType();
                // User types 2, 3 and 4 get SubsPlanFinder; any other type, such as 0 or 1, gets
                // Subscription2ViewModel. The provider is scoped to the activity, so later calls
                // for the same class return the same instance.
                return (userType == 2 || userType == 3 || userType == 4) ? new ViewModelProvider(subscription2Activity).get(SubsPlanFinder.class) : (Subscription2ViewModel) new ViewModelProvider(subscription2Activity).get(Subscription2ViewModel.class);
            default:
                AsyncLogger asyncLogger = (AsyncLogger) this.controller;
                // HandlerThread.getLooper returns null if the thread has not been started, and the
                // handler would then have no looper.
                return new LogWriteHandler(asyncLogger, ((HandlerThread) asyncLogger.getThread().getValue()).getLooper());
        }
    }
}
