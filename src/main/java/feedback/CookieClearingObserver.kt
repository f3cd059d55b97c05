/*
 * On dispose, overwrites a fixed set of feedback cookies with empty values for the API's web
 * domain, then flushes the cookie store so the cleared values persist.
 */
package feedback

import android.webkit.CookieManager
import com.velrezo.feedback.FeedbackErrorCodePoster
import com.velrezo.feedback.FeedbackLifecycleObserver

class CookieClearingObserver(
    private val client: FeedbackErrorCodePoster
) : FeedbackLifecycleObserver.Cleanup {
    override fun dispose() {
        val api = client.api
        // Trailing slashes are stripped, and a domain made only of slashes or whitespace falls
        // back to the base URL.
        val rootUrl = api.webDomain.trimEnd('/').ifBlank { api.getBaseUrl() }
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        // Setting "name=" gives the cookie an empty value rather than removing it.
        cm.setCookie(rootUrl, "FB-Authorization=")
        cm.setCookie(rootUrl, "FB-ClientPreferLang=")
        cm.setCookie(rootUrl, "Product=")
        cm.setCookie(rootUrl, "System-Type=")
        cm.setCookie(rootUrl, "System-Version=")
        cm.setCookie(rootUrl, "App-Version-Code=")
        cm.setCookie(rootUrl, "Screen-Size=")
        cm.setCookie(rootUrl, "FB-Extra-Info-SDK-Version=")
        cm.flush()
    }
}
