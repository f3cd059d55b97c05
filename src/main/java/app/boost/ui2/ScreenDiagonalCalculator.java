/*
 * Computes the physical screen diagonal in inches from the display's real metrics; ScreenUtils
 * wraps the singleton in a Kotlin lazy value so the computation runs once.
 */
package app.boost.ui2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import kotlin.jvm.functions.Function0;

import app.system.AppContextHolder;
import kotlin.jvm.internal.Lambda;

public final class ScreenDiagonalCalculator extends Lambda<Float> implements Function0<Float> {
    public static final ScreenDiagonalCalculator INSTANCE = new ScreenDiagonalCalculator(0);

    @Override
    public final Float invoke() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a window manager or display the metrics keep their zero defaults, so both
        // divisions are 0/0 and the result is NaN.
        Object object = AppContextHolder.get().getSystemService(Context.WINDOW_SERVICE);
        WindowManager windowManager;
        if (object instanceof WindowManager) {
            windowManager = (WindowManager)object;
        } else {
            windowManager = null;
        }
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                // Real metrics cover the whole panel, including areas used by system bars, rather
                // than only the app's window.
                display.getRealMetrics(metrics);
            }
        }
        // Width and height in inches are pixels divided by each axis's density, and the diagonal
        // is their hypotenuse. For example, 1080 by 2400 pixels at 400 dpi on both axes gives 2.7
        // and 6.0 inches, and sqrt(7.29 + 36) is about 6.58.
        float f1 = (float)Math.pow((double)((float)metrics.widthPixels / metrics.xdpi), 2.0D);
        return (float)Math.sqrt((double)(f1 + (float)Math.pow((double)((float)metrics.heightPixels / metrics.ydpi), 2.0D)));
    }

    public ScreenDiagonalCalculator(int arity) {
        super(arity);
    }
}
