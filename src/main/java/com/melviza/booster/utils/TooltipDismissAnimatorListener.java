/*
 * When a dismiss animation ends, calls the tooltip view's hide listener with that view. The
 * listener is read at end time, so one set during the animation is still used, and nothing happens
 * if none is set.
 */
package com.melviza.booster.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;


public final class TooltipDismissAnimatorListener extends AnimatorListenerAdapter {
    public final ViewTooltip.TooltipView view;

    public TooltipDismissAnimatorListener(ViewTooltip.TooltipView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewTooltip.TooltipView view = this.view;
        ViewTooltip.OnHideListener lsn = view.hideListener;
        if (lsn != null) {
            lsn.onHide(view);
        }
    }
}
