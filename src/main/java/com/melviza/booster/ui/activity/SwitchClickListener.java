/*
 * Click listener whose action and target type depend on kind. Kind 0 counts rapid taps on an
 * AboutUsActivity, kind 1 dismisses an AppDialog, kind 2 dismisses an AlertDialog only when
 * DialogUtils allows it, and kind 3 hides a ViewTooltip set to hide on click. Any other kind
 * forwards the click to an optional listener. The tap state lives in the activity's counter and
 * lastTime fields.
 */
package com.melviza.booster.ui.activity;

import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melviza.booster.utils.ViewTooltip;

import app.system.DialogUtils;
import app.boost.support.ToastHelper;
import ui.AppDialog;

public final class SwitchClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                // Three quick taps in a row show the channel
                long now = SystemClock.elapsedRealtime();
                AboutUsActivity target = (AboutUsActivity) this.target;
                // Each gap is measured from the previous tap, because lastTime moves on every
                // counted tap. Example: taps at 0, 300 and 600 ms give counter 1, then 2, then the
                // toast, and both fields reset. A gap of 500 ms or more restarts counter at 1.
                if (now - target.lastTime < 500) {
                    if (target.counter >= 2) {
                        target.counter = 0;
                        target.lastTime = 0;
                        ToastHelper.showText("Channel: googleplay", true);
                    } else {
                        target.counter++;
                        target.lastTime = now;
                    }
                } else {
                    target.counter = 1;
                    target.lastTime = now;
                }
                break;
            }
            case 1:
                AppDialog appDialog = (AppDialog) this.target;
                appDialog.dismiss();
                break;
            case 2: {
                AlertDialog dialog = (AlertDialog) this.target;
                if (DialogUtils.canDismiss(dialog)) {
                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                ViewTooltip.TooltipView tooltipView = (ViewTooltip.TooltipView) this.target;
                if (tooltipView.hideOnClick) {
                    tooltipView.hide();
                }
                break;
            }
            // A null target turns the click into a no-op.
            default: {
                View.OnClickListener listener = (View.OnClickListener) this.target;
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
            }
        }
    }

    public final int kind;

    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
