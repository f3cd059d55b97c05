package com.melviza.booster.ui.activity;

import android.content.DialogInterface;

import com.melviza.booster.model.log.OthersLogKtKt;
import com.melviza.booster.model.pay.SubsItemPrice;

import java.util.ArrayList;

import kotlin.Pair;

import app.subscription.GlobalState;
import subscription.PayLogParams;

/**
 * Each time the channel dialog shows, this logs the region code, the pay type as enter_source, and
 * the current price's parameters.
 */
public final class PaymentChannelShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        int payType = activity.getPayType();
        SubsItemPrice currentPrice = activity.getCurrentPrice();
        G7.I_2 params = new G7.I_2(3);
        String regionCode = GlobalState.instance.regionCode;
        params.a(new Pair<>("region_code", regionCode));
        Integer enterSource = payType;
        params.a(new Pair<>("enter_source", enterSource));
        params.b(PayLogParams.toParams(currentPrice));
        ArrayList list = params.a;
        // The array is sized to the list, so it has no empty slots.
        OthersLogKtKt.saveOthersLog("THIRDPAYMENT_CHOOSE_CHANNEL_SHOW", (Pair[]) list.toArray(new Pair[list.size()]));
    }

    public final Subscription2Activity activity;

    public PaymentChannelShowListener(Subscription2Activity activity) {
        this.activity = activity;
    }
}
