package app.boost.ui;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class VisibilityHandler implements Function2 {
    public final SplashFragment fragment;

    public VisibilityHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean a = (Boolean) p1;
        boolean b = (Boolean) p2;

        // Both true shows splash or main. Only the first true tries the splash and falls back to
        // main. Otherwise the error and retry views are shown.
        if (a && b) {
            fragment.showSplashOrMain();
        } else if (a) {
            if (!fragment.showSplashScreen()) {
                fragment.showMainFragment();
            }
        } else {
            // requesting is set even when the activity is gone. The views are only touched while
            // it is alive.
            fragment.requesting = true;
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.binding.linearLayout.setVisibility(View.VISIBLE);
                fragment.binding.actionButton.setVisibility(View.VISIBLE);
                fragment.binding.progressView.setVisibility(View.INVISIBLE);
            }
        }

        return null;
    }
}
