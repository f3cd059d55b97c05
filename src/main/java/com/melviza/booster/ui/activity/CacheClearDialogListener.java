/*
 * Asks the user to confirm before clearing the cache, then starts the clearing work in the
 * background. Confirming creates a new ClearCacheTask on the settings activity and queues it on
 * the serial executor. Cancelling only closes the dialog.
 */
package com.melviza.booster.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.melviza.booster.R;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import listener.ViewClickListener;

/**
 * Click handler for the cache row: confirms clearing, naming the size the size task computed, and
 * on confirmation runs the activity's ClearCacheTask.
 */
public final class CacheClearDialogListener extends ViewClickListener {
    public final SettingActivity activity;
    /**
     * Fixed when the listener is built, so the dialog shows the size known at that moment, not one
     * recomputed on click.
     */
    public final String sizeText;

    public CacheClearDialogListener(SettingActivity activity, String sizeText) {
        this.activity = activity;
        this.sizeText = sizeText;
    }

    @Override
    public final void onViewClick(View v) {
        GbAlertDialog dialog = new GbAlertDialog(activity);
        dialog.setMessage(activity.getString(R.string.clear_cache_confirm, sizeText));
        dialog.setPositiveButton(R.string.ok, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // A new task is built on each confirmation because an AsyncTask instance can run
                // only once; SERIAL_EXECUTOR makes repeated confirmations run one after another.
                activity.new ClearCacheTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }
}
