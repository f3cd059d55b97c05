package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * Stores the views as given, with no lookup or null check. The NonNull annotations are not
     * enforced at runtime.
     */
    public LottieBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout bottomBar,
            @NonNull LottieAnimationView loadingAnimation
    ) {
        this.rootLayout = rootLayout;
        this.bottomBar = bottomBar;
        this.loadingAnimation = loadingAnimation;
    }
}
