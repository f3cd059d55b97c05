/*
 * Prepares a WebView to show the feedback page. Cookies are written on the IO dispatcher and
 * awaited. The file-picker config is fetched concurrently and not awaited. The URL is then built
 * from the domain and the option suffix and loaded. Because attach wraps this in coroutineScope,
 * attach returns only after that background fetch has finished or failed.
 */
package feedback

import android.webkit.WebView
import com.velrezo.feedback.FeedbackErrorCodePoster
import feedback.webview.WebViewSetup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Binds the feedback page to [webView]: cookies, file-picker config, then the page itself. */
suspend fun FeedbackErrorCodePoster.attach(webView: WebView, option: BindingOption) = coroutineScope {
    WebViewBindingCoroutine(option, this@attach, webView)
}

internal suspend fun CoroutineScope.WebViewBindingCoroutine(
    option: BindingOption,
    client: FeedbackErrorCodePoster,
    webView: WebView,
) {

    val api = client.api
    val progressHelper = option.progressHelper
    progressHelper?.showProgress()

    // The cookies are stored before loadUrl so that the first page request already carries them.
    withContext(Dispatchers.IO) {
        LoadCookiesCoroutine(api, option)
    }

    // Pre-fetch the FP config in the background.
    launch(Dispatchers.IO) {
        PreloadFilePickerConfigCoroutine(api)
    }

    // Created only for its initialisation side effects.
    WebViewSetup(api, option)
    progressHelper?.showProgress()
    // This derives the host the same way LoadCookiesCoroutine does, so the page loads from the
    // host the cookies were set for.
    val domain = api.webDomain
        .substringBefore('/')
        .takeUnless { it.isBlank() }
        ?: api.getBaseUrl()
    // Both parts are joined with no separator, so "example.com" plus "/feedback" gives
    // "example.com/feedback".
    val url = buildString {
        append(domain).append(option.urlSuffix)
    }
    webView.loadUrl(url)
    logger.d {
        buildString {
            append("Binding to WebView, load url: ").append(url)
            append("Custom headers: ").append(option.fbExtraInfo)
            append("Custom extra info: ").append(option.extraInfo)
        }
    }
}
