package com.melviza.booster.ui.activity;

import android.view.View;

import api.PayUrls;

import com.melviza.booster.model.log.PayLogKt;

/**
 * Type 0 opens the subscription terms, type 2 opens them from the VIP page, type 1 finishes with continueToNextStep set, and any other
 * type forwards to a wrapped listener (another version also ran its trial guide's next step
 * there; nothing here has that guide).
 */
public final class SubscriptionLinkClickListener implements View.OnClickListener {

    public final Object target;
    public final int type;

    public SubscriptionLinkClickListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0:
                Subscription2Activity activity = (Subscription2Activity) this.target;
                PayLogKt.subsTermsClickLog(activity.getSceneType(), activity.getOpId());
                // The terms page opens in WebViewActivity with an empty title.
                WebViewActivity.launch(activity, PayUrls.subscriptionStatementUrl());
                break;
            case 2: {
                // The VIP page's terms link: logged as the VIP page's button 2, then the same
                // terms page opens.
                Subscription2Activity vipActivity = (Subscription2Activity) this.target;
                PayLogKt.subsVipPageClickLog(vipActivity.getSceneType(), 2, vipActivity.getOpId());
                WebViewActivity.launch(vipActivity, PayUrls.subscriptionStatementUrl());
                break;
            }
            case 1:
                Subscription2Activity subsActivity = (Subscription2Activity) this.target;
                subsActivity.setContinueToNextStep(true);
                subsActivity.finish();
                break;
            default:
                // target may be null here.
                View.OnClickListener listener = (View.OnClickListener) this.target;
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
        }
    }
}
