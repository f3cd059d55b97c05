package listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated taps: a click that comes within the interval of the last
 * handled one is ignored, so a double tap does not open a screen or start a request twice.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL = 500L;

    private final long interval;

    private long lastClickTime = -1L;

    public ViewClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public ViewClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
