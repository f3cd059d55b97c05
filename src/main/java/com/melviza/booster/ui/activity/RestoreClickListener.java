package com.melviza.booster.ui.activity;

import android.os.SystemClock;
import android.view.View;

import com.melviza.booster.model.log.PayLogKt;

public final class RestoreClickListener implements View.OnClickListener {

    public final Subscription2Activity activity;

    public RestoreClickListener(final Subscription2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // startTime restarts from this click. elapsedRealtime is monotonic, so wall-clock
        // changes do not affect it.
        activity.setStartTime(SystemClock.elapsedRealtime());
        PayLogKt.subsRestoreClickLog(activity.getSceneType(), activity.getOpId());
        activity.restorePurchase();
    }
}
