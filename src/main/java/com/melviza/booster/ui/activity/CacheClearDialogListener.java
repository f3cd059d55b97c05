package com.melviza.booster.ui.activity;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.view.View;

import com.melviza.booster.ui.dialog.GbAlertDialog;

import java.util.Objects;

import listener.ViewClickListener;

/**
 * Click handler for the cache row that confirms clearing, showing the size computed by the size
 * task.
 */
public final class CacheClearDialogListener extends ViewClickListener {
    public final SettingActivity.CacheSizeTask activityRef;
    public final String sizeText;

    public CacheClearDialogListener(SettingActivity.CacheSizeTask activity, String sizeText) {
        this.activityRef = activity;
        this.sizeText = sizeText;
    }

    @Override
    public final void onViewClick(View v) {
        // The task is kept only to reach its outer activity.
        SettingActivity activity = (SettingActivity) Objects.requireNonNull(this.activityRef.activity);

        GbAlertDialog dialog = new GbAlertDialog(activity);
        Object[] formatArgs = new Object[]{this.sizeText};
        String message = activity.getString(2131886575, formatArgs);
        dialog.setMessageText(new SpannableString(message));

        dialog.setPositiveButton(2131886280, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // This runs on the serial executor, after any size scan still in progress.
                activity.new ClearCacheTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
        });

        dialog.setNegativeButton(2131886265, null);

        dialog.show();
    }
}
