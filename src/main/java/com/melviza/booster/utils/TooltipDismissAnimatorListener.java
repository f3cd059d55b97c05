package com.melviza.booster.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.melviza.booster.model.BoostAuthItemText;
import com.melviza.booster.model.UrlSchemeResultHandler;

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
            // The hide listener must be a UrlSchemeResultHandler whose keyCallback is a
            // BoostAuthItemText, or the casts throw.
            BoostAuthItemText.onTooltipHidden((BoostAuthItemText) ((UrlSchemeResultHandler) lsn).keyCallback, view);
        }
    }
}
