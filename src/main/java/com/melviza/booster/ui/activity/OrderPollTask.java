package com.melviza.booster.ui.activity;

import com.melviza.booster.ui.dialog.GbAlertDialog;

import viewmodel.SubscriptionViewModel;

/**
 * Each run queries the order once and passes the result to an ExternalPayCallback built with the
 * same activity, order id and dialog.
 */
public final class OrderPollTask implements Runnable {
    @Override
    public final void run() {
        ExternalPayCallback callback = new ExternalPayCallback(activity, orderId, dialog, 0);
        SubscriptionViewModel viewModel = activity.getViewModel();
        viewModel.queryOrder(orderId, callback);
    }

    public final Subscription2Activity activity;

    public final String orderId;

    public final GbAlertDialog dialog;

    public OrderPollTask(Subscription2Activity activity, String orderId, GbAlertDialog dialog) {
        this.activity = activity;
        this.orderId = orderId;
        this.dialog = dialog;
    }
}
