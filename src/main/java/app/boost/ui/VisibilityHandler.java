/*
 * Two-flag callback for the splash screen's startup check, choosing between moving on to the
 * splash or main screen and showing the retry controls.
 */
package app.boost.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisibilityHandler implements Function2<Boolean, Boolean, Unit> {
    public final SplashFragment fragment;

    public VisibilityHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Boolean canProceed, Boolean skipRetry) {
        // Both true goes through showSplashOrMain; canProceed alone tries the splash screen and
        // falls back to the main fragment when showSplashScreen returns false; otherwise the
        // fragment is marked as requesting and the retry UI is shown.
        if (canProceed && skipRetry) {
            fragment.showSplashOrMain();
        } else if (canProceed) {
            if (!fragment.showSplashScreen()) {
                fragment.showMainFragment();
            }
        } else {
            fragment.setRequesting(true);
            // Views are changed only while the activity exists and is not finishing.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.binding.linearLayout.setVisibility(View.VISIBLE);
                fragment.binding.retryButton.setVisibility(View.VISIBLE);
                fragment.binding.progressView.setVisibility(View.INVISIBLE);
            }
        }

        return Unit.INSTANCE;
    }
}
