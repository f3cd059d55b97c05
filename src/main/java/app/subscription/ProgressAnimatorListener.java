/*
 * Starts the offer button's Lottie animation when the animator it listens to starts. Its other
 * animator callbacks do nothing.
 */
package app.subscription;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

public final class ProgressAnimatorListener implements Animator.AnimatorListener {
    public final LtoPopupHelper owner;

    public ProgressAnimatorListener(LtoPopupHelper owner){
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animation) {
        owner.getBinding().ltoButtonLottie.playAnimation();
    }
}
