/*
 * Animator listener that reacts only to the end of an animation, posting the reveal task to the
 * main handler 400 ms later. Start, repeat and cancel are ignored.
 */
package app.boost.ui;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;

import app.boost.ui2.MainHandler;
import app.subscription.BoostDetailRevealTask;

public final class DelayedAnimatorListener implements Animator.AnimatorListener {
    public final BoostDetailRevealTask target;

    public DelayedAnimatorListener(BoostDetailRevealTask boostDetailRevealTask) {
        this.target = boostDetailRevealTask;
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animator) {
        // Android's Animator also calls onAnimationEnd after a cancel, so a cancelled animation
        // still schedules the task.
        MainHandler.postDelayed(this.target, 400L);
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animator) {
    }
}
