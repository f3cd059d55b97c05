/*
 * Handles a Boolean activity result. False returns at once with no change. True marks the pay view
 * model's isVip when SubsManager reports a VIP user, and then finishes the activity with success
 * in either case.
 */
package com.melviza.booster.ui.activity;

import androidx.activity.result.ActivityResultCallback;

import app.subscription2.Subscription2ViewModel;
import app.support.SubsManager;

import com.melviza.booster.model.account.UserInfo;

public final class SubscriptionResultCallback implements ActivityResultCallback {

    public final Subscription2Activity activity;

    public SubscriptionResultCallback(final Subscription2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(final Object input) {
        // Unboxing throws NullPointerException if the result is null.
        boolean hasRequested = (Boolean) input;
        if (!hasRequested) {
            return;
        }

        Subscription2ViewModel payViewModel = activity.getPayViewModel();
        UserInfo userInfo = SubsManager.getUserInfo();
        if (userInfo != null && userInfo.isVipUser()) {
            payViewModel.isVip.k(Boolean.TRUE);
        }

        activity.finishWithSuccess();
    }
}
