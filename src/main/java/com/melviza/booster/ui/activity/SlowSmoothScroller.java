package com.melviza.booster.ui.activity;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Only the per-pixel speed changes; targeting and stopping behave as in LinearSmoothScroller.
 */
public final class SlowSmoothScroller extends LinearSmoothScroller {
    // Four times the time per pixel, so scrolling runs slower than the default
    @Override public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics) * 4;
    }

    public SlowSmoothScroller(Context context) {
        super(context);
    }
}
