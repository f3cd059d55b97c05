/*
 * Wraps one shared main-looper Handler in null-tolerant helpers, so callers can post or cancel
 * delayed UI-thread work without checking their runnable first.
 */
package app.boost.ui2;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    
    // runnable can be null
    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) return;
        handler.postDelayed(runnable, delayMillis);
    }
    
    // runnable can be null
    public static void removeCallbacks(Runnable runnable) {
        if (runnable == null) return;
        // Only posts of this same Runnable instance are cancelled.
        handler.removeCallbacks(runnable);
    }
}
