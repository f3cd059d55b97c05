package app.boost.ui2;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ScreenUtils {
    /**
     * Screen diagonal in inches from ScreenDiagonalCalculator, wrapped by LazyKt.lazy.
     */
    @NotNull
    public static final Lazy screenDiagonal$delegate = LazyKt.lazy(ScreenDiagonalCalculator.INSTANCE);

    /**
     * The screen diagonal in inches, computed on first use.
     */
    public static float getScreenSize() {
        return ((Number) screenDiagonal$delegate.getValue()).floatValue();
    }
}
