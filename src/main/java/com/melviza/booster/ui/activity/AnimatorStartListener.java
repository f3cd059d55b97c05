package com.melviza.booster.ui.activity;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

import app.subscription.LtoPopupHelper;

/**
 * Only the start event is acted on, by playing the popup's button animation. The other
 * callbacks do nothing.
 */
public final class AnimatorStartListener implements android.animation.Animator.AnimatorListener {

    public AnimatorStartListener(LtoPopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animation) {
        this.owner.getBinding().ltoButtonLottie.playAnimation();
    }

    public final LtoPopupHelper owner;
}
