/*
 * Watches the web view activity's lifecycle and clears its marqueeId when the activity pauses.
 */
package app.subscription;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melviza.booster.ui.activity.WebViewActivity;

import app.tasks.CallbackAdapter;

public final class WebViewLifecycleObserver implements LifecycleEventObserver {
    public final WebViewActivity activity;

    public WebViewLifecycleObserver(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        CallbackAdapter logger = WebViewActivity.sharedLogger;
        WebViewActivity activity = this.activity;
        activity.getClass();
        // ON_PAUSE is the only event acted on. Every other lifecycle event leaves marqueeId
        // unchanged.
        if (event == Lifecycle.Event.ON_PAUSE) {
            activity.marqueeId = null;
        }
    }
}
