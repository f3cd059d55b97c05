package com.melviza.booster.ui.activity;

import app.subscription.ExternalPayQueryCallback;
import app.subscription2.Subscription2ViewModel;
import dialog.LoadingDialog;

/**
 * Each run queries the order once and passes the result to an ExternalPayQueryCallback built with the
 * same activity, order id and dialog.
 */
public final class OrderPollTask implements Runnable {
    @Override
    public final void run() {
        ExternalPayQueryCallback callback = new ExternalPayQueryCallback(activity, orderId, dialog);
        Subscription2ViewModel viewModel = activity.getViewModel();
        viewModel.observeOrderId(orderId, callback);
    }

    public final Subscription2Activity activity;

    public final String orderId;

    public final LoadingDialog dialog;

    public OrderPollTask(Subscription2Activity activity, String orderId, LoadingDialog dialog) {
        this.activity = activity;
        this.orderId = orderId;
        this.dialog = dialog;
    }
}
