/*
 * Binds a list footer layout: a ConstraintLayout root holding a LinearLayout and a Lottie loading
 * animation. The inflate overloads create R.layout.item_list_footer and pass the root to bind,
 * which looks up both children and builds the binding. getRoot returns that same root.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class LottieBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout llEndRect;
    @NonNull
    public final LottieAnimationView loading;

    public LottieBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout llEndRect,
            @NonNull LottieAnimationView loading
    ) {
        this.rootLayout = rootLayout;
        this.llEndRect = llEndRect;
        this.loading = loading;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LottieBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the footer root starts without a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; parent, when given, only shapes the layout params.
        View root = inflater.inflate(R.layout.item_list_footer, parent, false);
        // A true attachToParent needs a non-null parent. The root is added after inflation, so
        // bind sees the same view whether or not it was attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static LottieBinding bind(@NonNull View root) {
        LinearLayout llEndRect = RequiredViews.find(root, R.id.ll_end_rect);
        LottieAnimationView loading = RequiredViews.find(root, R.id.loading);
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new LottieBinding((ConstraintLayout) root, llEndRect, loading);
    }
}
