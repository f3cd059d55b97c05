/*
 * Show listener for a Subscription2Activity's payment-channel dialog. Each time the dialog shows,
 * it reads the activity's scene type, price list and selected index at that moment, so the log
 * reflects the selection then in effect.
 */
package com.melviza.booster.ui.activity;

import android.content.DialogInterface;

import com.melviza.booster.model.log.OthersLogKtKt;
import com.melviza.booster.model.pay.SubsItemPrice;

import java.util.List;

import app.boost.ui2.MainlandRestriction;
import kotlin.Pair;

/**
 * Each time the channel dialog shows, this logs the region code, the page's scene as enter_source,
 * and the selected price's plan.
 */
public final class PaymentChannelShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        int enterSource = activity.getSceneType();
        SubsItemPrice currentPrice = null;
        List<SubsItemPrice> prices = activity.getViewModel().getPriceList().getValue();
        // The price is read only when the list is loaded and the index is in range. For example,
        // index 2 with a two-item list, or index -1, leaves currentPrice null.
        if (prices != null && activity.getSelectedIndex() >= 0 && activity.getSelectedIndex() < prices.size()) {
            currentPrice = prices.get(activity.getSelectedIndex());
        }
        // With no price, null is passed in place of the product_id pair, and the region and
        // enter_source pairs are still sent.
        OthersLogKtKt.saveOthersLog("THIRDPAYMENT_CHOOSE_CHANNEL_SHOW",
                new Pair<>("region_code", MainlandRestriction.INSTANCE.getCountryCode()),
                new Pair<>("enter_source", enterSource),
                currentPrice == null ? null : new Pair<>("product_id", currentPrice.getPlanId()));
    }

    public final Subscription2Activity activity;

    public PaymentChannelShowListener(Subscription2Activity activity) {
        this.activity = activity;
    }
}
