/*
 * When a show animation ends, forwards the event to the wrapped AnimationEndHandler first and then
 * calls the tooltip view's show listener with that view. The show listener is read at end time and
 * is skipped if it is null.
 */
package com.melviza.booster.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TooltipAnimationEndListener extends AnimatorListenerAdapter {
    public final ViewTooltip.TooltipView view;
    public final AnimationEndHandler listener;

    public TooltipAnimationEndListener(ViewTooltip.TooltipView view, AnimationEndHandler listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.listener.onAnimationEnd(animator);
        ViewTooltip.TooltipView view = this.view;
        ViewTooltip.OnShowListener lsn = view.showListener;
        if (lsn != null) {
            lsn.onShow(view);
        }
    }
}
