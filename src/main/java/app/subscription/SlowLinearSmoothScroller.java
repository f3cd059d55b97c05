/*
 * A RecyclerView smooth scroller that moves at a quarter of the default speed.
 */
package app.subscription;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowLinearSmoothScroller extends LinearSmoothScroller {
    public SlowLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // The result is milliseconds per pixel, so multiplying it makes scrolls take longer. A
        // base of 0.1 ms gives 0.4 ms, and a 1000-pixel scroll takes about 400 ms instead of 100.
        return super.calculateSpeedPerPixel(metrics) * 4;
    }
}
