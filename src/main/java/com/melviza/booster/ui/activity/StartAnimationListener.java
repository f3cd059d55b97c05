package com.melviza.booster.ui.activity;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

/**
 * Only the animation start does anything, calling d() on the owner's lottieB. The other callbacks
 * are empty.
 */
public final class StartAnimationListener implements Animator.AnimatorListener {

    public final LtoPopupDialog owner;

    public StartAnimationListener(final LtoPopupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        owner.getBinding().lottieB.d();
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
