/*
 * Dialog show listener that does nothing when the dialog appears.
 */
package com.melviza.booster.ui.activity;

import android.content.DialogInterface;

public final class EmptyDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
    }
}
