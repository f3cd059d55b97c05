/*
 * Moves the splash screen's top bar below the status bar by copying the top system window inset
 * into the bar's top margin each time insets are applied.
 */
package app.boost.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final SplashFragment owner;

    public InsetsListener(SplashFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) owner.binding.topBar.getLayoutParams();
        if (mp != null) {
            mp.topMargin = windowInsets.getSystemWindowInsetTop();
            owner.binding.topBar.setLayoutParams(mp);
        }

        // The insets are returned unchanged rather than consumed.
        return windowInsets;
    }
}
