/*
 * Activity-result callback for Subscription2Activity. When the launched flow returns true, it sets
 * the view model's vip value to true only if the cached user info shows a VIP user. It then calls
 * onPurchaseSuccess in either case.
 */
package com.melviza.booster.ui.activity;

import com.melviza.booster.model.account.UserInfo;

import app.boost.ui2.UserInfoManager;
import app.subscription2.Subscription2ViewModel;

public final class VipPurchaseResultCallback implements androidx.activity.result.ActivityResultCallback<Object> {
    @Override
    public final void onActivityResult(Object p1) {
        // The result must be a non-null Boolean, because it is unboxed for the test.
        Boolean isVip = (Boolean) p1;
        if (isVip) {
            Subscription2ViewModel viewModel = activity.getViewModel();
            UserInfo info = UserInfoManager.getUserInfo();
            if (info != null && info.isVipUser()) {
                // postValue queues the update, so observers receive it later on the main thread.
                viewModel.getVip().postValue(Boolean.TRUE);
            }
            activity.onPurchaseSuccess();
        }
    }

    public final Subscription2Activity activity;

    public VipPurchaseResultCallback(Subscription2Activity activity) {
        this.activity = activity;
    }
}
