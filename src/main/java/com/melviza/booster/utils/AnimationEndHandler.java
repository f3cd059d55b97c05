package com.melviza.booster.utils;

import android.animation.Animator;

/**
 * What runs when a tooltip's show animation ends, before its show listener is told.
 */
public interface AnimationEndHandler {
    void onAnimationEnd(Animator animator);
}
