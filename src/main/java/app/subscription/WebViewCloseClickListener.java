/*
 * Closes the web view activity when its close control is clicked.
 */
package app.subscription;

import android.view.View;

import com.melviza.booster.ui.activity.WebViewActivity;

import listener.ViewClickListener;

public final class WebViewCloseClickListener extends ViewClickListener {
    public final WebViewActivity activity;
    public WebViewCloseClickListener(WebViewActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onViewClick(View view) {
        activity.finish();
    }
}
