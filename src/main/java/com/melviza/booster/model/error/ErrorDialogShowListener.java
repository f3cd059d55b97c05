/*
 * Bridges a dialog's show event to ErrorCodeManager.onDialogShow, passing on the click listener
 * and the GbAlertDialog captured at construction together with the DialogInterface the framework
 * supplies.
 */
package com.melviza.booster.model.error;

import android.content.DialogInterface;

import com.melviza.booster.ui.dialog.GbAlertDialog;

import listener.ViewClickListener;

final public class ErrorDialogShowListener implements DialogInterface.OnShowListener
{
    public final ViewClickListener error;
    public final GbAlertDialog dialog;
    public ErrorDialogShowListener(final GbAlertDialog dialog, final ViewClickListener error)
    {
        this.error = error;
        this.dialog = dialog;
    }

    @Override
    final public void onShow(final DialogInterface dialogInterface)
    {
        final GbAlertDialog dialog3 = this.dialog;
        ErrorCodeManager.onDialogShow(this.error, dialog3, dialogInterface);
    }
}
