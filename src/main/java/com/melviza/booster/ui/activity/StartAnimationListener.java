/*
 * Ties a Lottie view to another animator's lifecycle. When the animator this listener is
 * registered on starts, the owner's binding supplies ltoButtonLottie and it plays, so both begin
 * together. End, cancel and repeat leave the Lottie view untouched.
 */
package com.melviza.booster.ui.activity;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

import app.subscription.LtoPopupHelper;

/**
 * Only the animation start does anything, playing the owner's ltoButtonLottie. The other callbacks
 * are empty.
 */
public final class StartAnimationListener implements Animator.AnimatorListener {

    public final LtoPopupHelper owner;

    public StartAnimationListener(final LtoPopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        owner.getBinding().ltoButtonLottie.playAnimation();
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {

    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {

    }
}
