/*
 * Type 0 starts a subscription through the activity's pay view model, passing the activity's
 * flash-sale flag and the intent's force_show_subs extra. Any other type only sets
 * continueToNextStep to false and does not finish the activity.
 */
package com.melviza.booster.ui.activity;

import android.view.View;

import app.subscription2.Subscription2ViewModel;

public final class SubscriptionToggleClickListener implements View.OnClickListener {

    public final Subscription2Activity activity;

    public final int type;

    public SubscriptionToggleClickListener(Subscription2Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View viewObject) {
        switch (type) {
            case 0:
                Subscription2ViewModel payViewModel = activity.getPayViewModel();
                // An intent without this extra counts as false.
                boolean forceShowSubscribePage =
                        activity.getIntent().getBooleanExtra("force_show_subs", false);
                boolean flashSaleFlag = activity.getFlashSaleFlag();
                payViewModel.subscribe(flashSaleFlag, forceShowSubscribePage);
                break;
            default:
                activity.continueToNextStep = false;
                break;

        }
    }
}
