package com.melviza.booster.ui.activity;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

/**
 * Only the start event is acted on, by calling d() on the host's animation view. The other
 * callbacks do nothing.
 */
public final class AnimatorStartListener implements android.animation.Animator.AnimatorListener {

    public AnimatorStartListener(CountdownHost owner) {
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
        this.owner.getBinding().animationView.d();
    }

    public final CountdownHost owner;
}
