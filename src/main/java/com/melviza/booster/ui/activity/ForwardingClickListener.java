/*
 * Click listener whose target type depends on kind: an AboutUsActivity for kind 0, and otherwise
 * an optional View.OnClickListener. For every kind other than 0, the click is also handed to
 * VipTrialGuideHelper.closeHandler after any forwarding, even when target is null.
 */
package com.melviza.booster.ui.activity;

import android.view.View;

import kotlin.Unit;

import app.boost.ui2.VipTrialGuideHelper;

/**
 * kind 0 launches the activity's consent launcher (registerResult) with Unit. Any other kind forwards to target if it is non-null.
 */
public final class ForwardingClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                AboutUsActivity target = (AboutUsActivity) this.target;
                target.getRegisterResult().launch(Unit.INSTANCE);
                break;
            default:
                View.OnClickListener listener = (View.OnClickListener) this.target;
                if (listener != null) {
                    listener.onClick(v);
                }
                // This runs after the forwarded listener, so that listener sees the click before
                // the shared close handler does.
                VipTrialGuideHelper.closeHandler.onClick(v);
                break;
        }
    }

    public final int kind;

    public final Object target;

    public ForwardingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
