package com.melviza.booster.ui.activity;

import app.binding.FragmentWebviewBinding;

/**
 * The referral rewards web page. When the page reports a redeemed reward, the user info is
 * fetched again and the page is loaded anew so it shows the new balance.
 */
public class ReferralRewardActivity extends WebViewActivity {

    public void refreshRewardsPageView() {
        FragmentWebviewBinding fragmentBinding = webViewFragment != null ? webViewFragment.getBinding() : null;
        if (fragmentBinding != null) {
            fragmentBinding.webView.reload();
        }
    }
}
