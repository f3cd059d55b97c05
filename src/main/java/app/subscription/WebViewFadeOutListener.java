/*
 * After the progress animation ends, fades the web view's progress bar out and then resets its
 * progress to 0.
 */
package app.subscription;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.melviza.booster.ui.activity.WebViewActivity;

public final class WebViewFadeOutListener extends AnimatorListenerAdapter {
    public final WebViewActivity activity;

    public WebViewFadeOutListener(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.binding.progressView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // The reset waits for the fade to finish, so the bar does not visibly drop to zero
                // while it is still showing.
                activity.binding.progressView.setProgress(0);
            }
        }).start();
    }
}
