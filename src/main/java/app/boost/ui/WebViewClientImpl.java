/*
 * WebViewClient for the in-app browser fragment: it drives the host activity's progress bar and
 * title while pages load, and decides which URLs leave the WebView. Page start runs a five-second
 * decelerating animation toward 0.99, and page finish cancels it and animates to 1 in 200 ms
 * before a fade-out listener takes over, so the bar only looks complete once the page is. Both
 * steps are skipped when the fragment has no callback holder.
 */
package app.boost.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.WebViewActivity;
import holder.ContextHolder;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.DeepLinkHandler;
import app.boost.ui2.FeedbackReporter;
import app.boost.ui2.ToastUtils;
import app.install.InstallerAllowList;
import app.log.Logger2;
import app.subscription.WebViewFadeOutListener;
import app.system.ActivityLauncher;
import app.system.AppContextHolder;
import app.system.DataValidator;

public final class WebViewClientImpl extends WebViewClient {
    public final WebViewFragment fragment;

    public WebViewClientImpl(WebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new StringBuilder().append("onPageFinished: ").append(url);

        ContextHolder<WebViewActivity> session = fragment.getCallbackHolder();
        if (session != null) {
            String pageTitle = view.getTitle();
            WebViewActivity activity = session.value;
            // The activity's own title is used only when it is set and forceTitle is true;
            // otherwise the page's title is shown, which may be null.
            if (DataValidator.isNotEmpty(activity.title) && activity.forceTitle) {
                activity.binding.titleText.setText(activity.title);
            } else {
                activity.binding.titleText.setText(pageTitle);
            }

            Animator animator = activity.loadingAnimator;
            // The start animation is cancelled first so its 0.99 target does not fight the
            // finishing animation.
            if (animator != null && animator.isRunning()) {
                activity.loadingAnimator.cancel();
            }

            activity.binding.progressView.setAlpha(1.0F);
            // Only the end value is given, so ObjectAnimator reads the current progress as its
            // start value.
            ObjectAnimator finishAnimator = ObjectAnimator.ofFloat(activity.binding.progressView, "progress", 1.0F);
            finishAnimator.setDuration(200L);
            finishAnimator.addListener(new WebViewFadeOutListener(activity));
            finishAnimator.start();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        ContextHolder<WebViewActivity> session = fragment.getCallbackHolder();
        if (session != null) {
            WebViewActivity activity = session.value;
            Animator animator = activity.loadingAnimator;
            if (animator != null && animator.isRunning()) {
                activity.loadingAnimator.cancel();
            }

            activity.binding.progressView.setAlpha(1.0F);
            // The decelerating interpolator moves the bar quickly at first and slowly near 0.99
            // over five seconds; it stays there until onPageFinished.
            activity.loadingAnimator = ObjectAnimator.ofFloat(activity.binding.progressView, "progress", 0.99F);
            activity.loadingAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
            activity.loadingAnimator.setDuration(5000L);
            activity.loadingAnimator.start();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Errors are only logged; the progress bar is left to onPageFinished.
        Logger2.logWarning("WEBVIEW", "Load error: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        boolean isAppScheme = url.startsWith("app-mobile://");

        if (isAppScheme) {
            Logger2.logInfo("WEBVIEW", "override url loading ".concat(url));
            if (!DeepLinkHandler.openLink(fragment.getActivity(), url)) {
                ToastUtils.showToast(R.string.not_support_url);
                Throwable e = new Exception("error handle url: ".concat(url));
                e.printStackTrace();
                FeedbackReporter.report(e);
            }
            return true;
        }

        // Hand-off to other apps happens only after the agreement has been displayed, and never
        // for bundled asset pages.
        if (!url.startsWith("file:///android_asset") && AppSessionStore.hasDisplayedAgreement()) {
            for (ResolveInfo info : fragment.getActivity().getPackageManager().queryIntentActivities(intent, 0)) {
                String packageName = info.activityInfo.packageName;
                // A non-http(s) URL is started as an implicit VIEW intent as soon as any activity
                // resolves it, e.g. a tel: link leaves the WebView here.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    fragment.startActivity(intent);
                    // In HTML mode the hosting activity closes after the hand-off, here and in
                    // each later branch that does the same.
                    if (fragment.getHtmlMode() && fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                    return true;
                }
                // An http(s) URL leaves only for a resolved app whose package is on the installer
                // allow-list, with the intent pinned to that activity; other packages are skipped
                // and the loop tries the next match.
                if (InstallerAllowList.installerList.contains(packageName)) {
                    intent.setClassName(packageName, info.activityInfo.name);
                    if (ActivityLauncher.canResolveIntent(AppContextHolder.getContext(), intent)) {
                        fragment.startActivity(intent);
                        if (fragment.getHtmlMode() && fragment.getActivity() != null) {
                            fragment.getActivity().finish();
                        }
                        return true;
                    }
                }
            }
        }

        // intent: URIs are consumed either way: started when DeepLinkHandler can start them,
        // otherwise replaced by a toast.
        if (url.startsWith("intent:")) {
            if (DeepLinkHandler.startIntentUri(fragment.getActivity(), url)) {
                if (fragment.getHtmlMode() && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                return true;
            }
            ToastUtils.showToast(R.string.not_support_url);
            return true;
        }

        // Returning false lets this WebView load the URL itself, which happens only when the
        // fragment's URL is non-null.
        if (fragment.getUrl() != null) {
            return false;
        }

        // Without a fragment URL, each remaining link opens in a new WebViewActivity with an empty
        // title, and the method reports it as handled.
        fragment.startActivity(WebViewActivity.newIntent(fragment.getActivity(), "", url, null, false, false));

        if (fragment.getHtmlMode() && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }

        return true;
    }
}
