/*
 * Handles an image-pick result according to kind. Kind 0 treats target as
 * FeedbackLifecycleObserver and passes onMediaPicked a one-item list, or the empty list when
 * nothing was picked. Any other kind treats target as WebViewFragment. A picked image leads to a
 * GET of the fp token whose callback gets the fragment and uri, and a null uri reports a failed
 * upload. A target of the wrong type throws ClassCastException.
 */
package feedback

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import api.AccountUrls
import api.ApiUrls
import app.boost.ui.WebViewFragment
import app.log.Logger2
import app.net2.ApiRequest
import com.android.volley.Request
import com.melviza.booster.model.response.FpTokenResponse
import com.velrezo.feedback.FeedbackLifecycleObserver

class ResultDispatcher(
    private val kind: Int,
    private val target: Any
) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(uri: Uri?) {
        if (kind != 0) {
            val fragment = target as WebViewFragment
            if (uri != null) {
                val token = AccountUrls.pushSubscribeUrl
                val endpoint = AccountUrls.pushSubscribeUrl
                // The base URL depends on ApiUrls.isV4ApiEnabled().
                val url = "${AccountUrls.buildBaseUrl(ApiUrls.isV4ApiEnabled())}/fp/token"
                fragment.sendRequest(
                    object : ApiRequest<FpTokenResponse>(
                        Request.Method.GET,
                        url,
                        null,
                        null,
                        WebViewFragment.ImageUploadCallback(fragment, uri)
                    ) {}
                )
            } else {
                Logger2.error("WEBVIEW", "select image failed")
                // A cancelled pick still reports back, with false, so the fragment is not left
                // waiting.
                fragment.sendImageUploadResult(false)
            }
        } else {
            val observer = target as FeedbackLifecycleObserver
            // If onMediaPicked is null, neither outcome is delivered.
            uri?.let { observer.onMediaPicked?.invoke(listOf(it)) }
                ?: observer.onMediaPicked?.invoke(observer.emptyUriList)
        }
    }

}
