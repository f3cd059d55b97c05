/*
 * Click listener that asks the activity's view model to load subscriptions. It passes the
 * activity's flash-sale flag and the launching intent's force_show_subs extra, which is false when
 * the extra is absent.
 */
package com.melviza.booster.ui.activity;

import android.view.View;

import viewmodel.SubscriptionViewModel;

public final class SubscriptionClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        SubscriptionViewModel viewModel;
        viewModel = activity.getViewModel();
        boolean forceShowSubs = activity.getIntent().getBooleanExtra("force_show_subs", false);
        viewModel.loadSubs(activity.getFlashSaleFlag(), forceShowSubs);
    }

    public final Subscription2Activity activity;

    public SubscriptionClickListener2(Subscription2Activity activity) {
        this.activity = activity;
    }
}
