/*
 * Hosts a WebView page inside a fragment and links it to native features. The arguments pick the
 * mode: with a "url" key it either hands the link to DeepLinkHandler and finishes the activity, or
 * loads the page with common request headers; without it, it loads the "html" string. The page can
 * call a MinuteMaid object exposed as "mm", and native results go back through callJavascript as
 * javascript: URLs, while file-chooser results go to uploadCallback. The callback names and ids
 * survive recreation through onSaveInstanceState. When callbackHolder is set, the new WebView is
 * handed to a pending new-window message from WebViewActivity.
 */
package app.boost.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.lifecycleScope
import com.melviza.booster.R
import com.melviza.booster.model.Jumper
import com.melviza.booster.model.ViewImages
import com.melviza.booster.model.log.permission.Android11ExternalPermissionGoSetting
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.FpTokenResponse
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.utils.MinuteMaid
import com.ps.network.webview.ProxyWebView
import app.binding.FragmentWebviewBinding
import cmp.CmpLogConfig
import common.DebugDump
import app.log.Logger2
import app.log.EventLogger
import feedback.ResultDispatcher as ActivityResultHandler
import app.system.AppContextHolder
import app.system.DataValidator
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import app.net2.SetupRequest
import app.boost.ui2.AppSessionStore
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.ToastUtils
import app.boost.ui2.WebViewHelper
import app.boost.ui2.WebViewHelper.applyDarkMode
import app.boost.ui2.ExternalStorageUris
import app.boost.ui2.uploadImage
import app.boost.ui2.SetupCallback
import kotlinx.coroutines.launch
import holder.ContextHolder
import java.util.Locale

open class WebViewFragment : BaseFragment() {
    /**
     * Set by onCreateView and left null when inflation throws; in that case onCreateView returns
     * no view, so onViewCreated does not run.
     */
    var binding: FragmentWebviewBinding? = null
    /**
     * The login and image-pick callback names and ids are written to the saved-instance bundle and
     * read back in onViewCreated, so they survive recreation.
     */
    var loginCallback: String? = null
    var loginCallbackId: String? = null
    /**
     * sendImageUploadResult calls this JavaScript function when it is non-empty and falls back to
     * return_image_url; pickImageCallbackId is sent as callback_id.
     */
    var pickImageCallback: String? = null
    var pickImageCallbackId: String? = null
    /**
     * The file-chooser callback is answered in onActivityResult for request 10002, with the picked
     * URIs or null, and then cleared.
     */
    var uploadCallback: ValueCallback<Array<Uri>?>? = null
    var url: String? = null
    /**
     * When non-null, onViewCreated hands the new WebView to a pending window, and
     * handleJumperAction treats its value as the host WebViewActivity.
     */
    var callbackHolder: ContextHolder<WebViewActivity>? = null
    /**
     * Becomes true when onViewCreated takes the HTML branch because the arguments have no url key.
     */
    var htmlMode = false
    var stopBoostDialogDisplayed = false

    /**
     * This is a field initializer because registerForActivityResult must run before the fragment
     * is created. Picked media goes to ActivityResultHandler, which is built with 1 and this
     * fragment.
     */
    val activityResultLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        this.registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ActivityResultHandler(1, this))

    /**
     * Runs method(arg) in the page through a javascript: URL. A null or empty arg gives a call
     * with no arguments, so method return_image_url becomes javascript:return_image_url(). A
     * non-empty arg is passed through CmpLogConfig.escape first.
     */
    fun callJavascript(method: String?, arg: String?) {
        if (binding!!.webView != null) {
            var argWrapper = ""
            if (DataValidator.isNotEmpty(arg)) {
                argWrapper = CmpLogConfig.escape(arg)
            }

            // Formatted with the default locale, which onCreateView sets from the resources
            // configuration.
            val script = String.format(Locale.getDefault(), "javascript:%s(%s)", method, argWrapper)

            binding!!.webView.loadUrl(script)
        }
    }

    /**
     * Request 23435 sends a deleted image back to the page, and request 10002 finishes a WebView
     * file-chooser request; other request codes are not handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 23435) {
            // Only a -1 result that carries a "deleted" extra reaches the page; the parcel is
            // turned into JSON by DebugDump.toJson and passed to delete_image_url.
            if (resultCode == -1 && intent != null && intent.hasExtra("deleted")) {
                val delImg = intent.getParcelableExtra<ViewImages>("deleted")
                DebugDump()
                callJavascript("delete_image_url", DebugDump.toJson(delImg))
            }
        } else if (requestCode == 10002) {
            // A -1 result is parsed into URIs; any other result answers the chooser with null, so
            // the page's file input completes with no selection.
            if (resultCode == -1) {
                val results =
                    WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                Logger2.log("WEBVIEW", "Select local file:" + results.size)
                uploadCallback?.onReceiveValue(results)
            } else {
                uploadCallback?.onReceiveValue(null)
                Logger2.log("WEBVIEW", "Cancel local file selection")
            }

            // Cleared so that a later result for 10002 cannot reach a callback that has already
            // received its value.
            uploadCallback = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Makes the first configured locale the JVM default, which the String.format call in
        // callJavascript uses.
        val locale = ConfigurationCompat.getLocales(this.resources.configuration).get(0)
        if (locale != null) {
            Locale.setDefault(locale)
        } else {
            Locale.setDefault(Locale.getDefault())
        }

        // If inflation fails, the user sees a toast, a WebViewActivity host is finished, and null
        // is returned, so no view exists and onViewCreated is not called.
        try {
            this.binding = FragmentWebviewBinding.inflate(inflater, container)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(R.string.webview_initial_failed)
            if (this.activity is WebViewActivity) {
                this.activity!!.finish()
            }

            return null
        }

        return this.binding!!.rootView
    }

    override fun onDestroyView() {
        if (binding != null) {
            // The WebView is detached from its container before destroy, because WebView.destroy
            // expects a view that is no longer attached.
            binding!!.webviewContainer.removeView(binding!!.webView)
            binding!!.webView.destroy()
        }

        super.onDestroyView()
    }

    /**
     * Pauses the WebView together with the fragment, and onResume resumes it, so page work follows
     * the fragment lifecycle.
     */
    override fun onPause() {
        if (binding != null) {
            binding!!.webView.onPause()
        }

        super.onPause()
    }

    override fun onResume() {
        if (binding != null) {
            binding!!.webView.onResume()
        }

        super.onResume()
    }

    /**
     * Saves the callback names, ids and dialog flag that onViewCreated reads back under the same
     * keys, so the keys in both places must match.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pick_image_callback", pickImageCallback)
        outState.putString("pick_image_callback_id", pickImageCallbackId)
        outState.putString("login_callback", loginCallback)
        outState.putString("login_callback_id", loginCallbackId)
        outState.putBoolean("stop_boost_dialog_displayed", stopBoostDialogDisplayed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns early when the fragment has no activity or the activity is finishing, which
        // leaves the WebView unconfigured.
        var activityX: Activity = this.activity ?: return
        if (activityX.isFinishing) {
            return
        }

        if (savedInstanceState != null) {
            this.pickImageCallback = savedInstanceState.getString("pick_image_callback")
            this.pickImageCallbackId = savedInstanceState.getString("pick_image_callback_id")
            this.loginCallback = savedInstanceState.getString("login_callback")
            this.loginCallbackId = savedInstanceState.getString("login_callback_id")
            this.stopBoostDialogDisplayed =
                savedInstanceState.getBoolean("stop_boost_dialog_displayed")
        }

        // Setup data is loaded only after the agreement has been shown; if the store still has no
        // setup, a SetupRequest with SetupCallback(null) fetches it.
        if (AppSessionStore.hasDisplayedAgreement()) {
            AppSessionStore.loadSetup()
            if (AppSessionStore.setup == null) {
                sendRequest(
                    SetupRequest(
                        SetupCallback(null)
                    )
                )
            }
        }

        binding!!.webView.applyDarkMode()
        if (savedInstanceState != null) {
            // Restores WebView state from the same bundle that carries the callback fields.
            binding!!.webView.restoreState(savedInstanceState)
        }

        // Downloads, chrome events and page navigation are handled by helper classes that each
        // receive this fragment.
        binding!!.webView.setDownloadListener(DownloadStartListener(this))
        binding!!.webView.webChromeClient = FragmentWebChromeClient(this)
        binding!!.webView.webViewClient = WebViewClientImpl(
            this
        )
        // Third-party cookies are allowed for this WebView only, and MinuteMaid is exposed to page
        // scripts as the global mm.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding!!.webView, true)
        binding!!.webView.addJavascriptInterface(MinuteMaid(), "mm")
        if (callbackHolder != null) {
            // Hand this WebView over to the new-window request waiting in WebViewActivity
            val webView: ProxyWebView = binding!!.webView
            // The pending request is read from WebViewActivity.sharedLogger. Its target is the
            // Message whose obj is the WebViewTransport, and sending it delivers this already
            // configured WebView as the new window.
            val pendingWindow = WebViewActivity.sharedLogger
            if (pendingWindow != null) {
                val message = pendingWindow.target as Message
                (message.obj as WebView.WebViewTransport).webView = webView
                message.sendToTarget()
                // Cleared after sending, so a later fragment cannot deliver the same message a
                // second time.
                WebViewActivity.sharedLogger = null
            }
        }

        // Runs after the clients and the JavaScript interface are set, and before any content
        // loads.
        WebViewHelper.setUpWebView(binding!!.webView)

        val bundle: Bundle? = this.arguments
        if (bundle != null) {
            // A url key selects URL mode; arguments without it, such as those built by
            // newInstanceWithHtml, select HTML mode.
            if (bundle.containsKey("url")) {
                activityX = this.activity ?: return
                this.url = bundle.getString("url")
                Logger2.log("WEBVIEW", "Load webpage:$url")

                // clear_cache wipes the WebView cache and all cookies, then flushes the cookie
                // store before anything loads.
                if (bundle.getBoolean("clear_cache", false)) {
                    binding!!.webView.clearCache(true)
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                }

                // When skip_load_url is true, nothing is loaded in URL mode.
                if (!bundle.getBoolean("skip_load_url", false)) {
                    // When DeepLinkHandler handles the URL itself, the host activity is finished
                    // and the WebView never loads it.
                    if (DeepLinkHandler.openLink(activityX, url!!)) {
                        val activity = this.activity
                        activity?.finish()
                    } else {
                        val headers =
                            ApiRequest.commonParams(AppContextHolder.getContext(), url!!.startsWith("https://"))
                        binding!!.webView.loadUrl(this.url!!, headers)
                    }
                }
            } else {
                htmlMode = true
                activityX = this.activity ?: return

                val html = bundle.getString("html")

                Logger2.log("WEBVIEW", "Load HTML content")

                if (bundle.getBoolean("clear_cache", false)) {
                    binding!!.webView.clearCache(true)
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                }

                // The HTML is loaded as UTF-8 text/html with empty base and history URLs.
                binding!!.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
            }
        }
    }

    /**
     * Reports an image result with an empty url to the page; when timeout is true, the
     * upload_image_failed text is added as msg. For callback id 7 without a timeout, the argument
     * is {"callback_id": "7", "url": ""}.
     */
    fun sendImageUploadResult(timeout: Boolean) {
        if (timeout) {
            val msg = getString(R.string.upload_image_failed)
            callJavascript(
                if (DataValidator.isNotEmpty(this.pickImageCallback)) this.pickImageCallback else "return_image_url",
                String.format(
                    "{\"callback_id\": \"%s\", \"url\": \"\", \"msg\": \"%s\"}",
                    pickImageCallbackId,
                    msg
                )
            )
        } else {
            callJavascript(
                if (DataValidator.isNotEmpty(this.pickImageCallback)) this.pickImageCallback else "return_image_url",
                String.format("{\"callback_id\": \"%s\", \"url\": \"\"}", pickImageCallbackId)
            )
        }
    }

    /**
     * Runs a native action the page asked for and returns true only when the directory permission
     * request was started. hide_more_entrance hides the entrance but still returns false, as do
     * unknown methods and a null callbackHolder.
     */
    fun handleJumperAction(jumper: Jumper): Boolean {
        val holder = this.callbackHolder
        var handled = false
        if (holder != null) {
            val activity = holder.value as WebViewActivity
            when (jumper.method) {
                "request_external_android_dir_permission" -> if (Build.VERSION.SDK_INT >= 30) {
                    val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                    // pathType 1 selects the data tree; any other value uses the obb tree.
                    val treeUri: Uri = if (activity.pathType == 1) {
                        ExternalStorageUris.dataUri
                    } else {
                        ExternalStorageUris.obbUri
                    }
                    // The picker's starting location uses the URI's own document id when it is
                    // already a document URI, and otherwise the tree's root document id.
                    val treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri)
                    intent.putExtra(
                        "android.provider.extra.INITIAL_URI",
                        DocumentsContract.buildDocumentUriUsingTree(
                            treeUri,
                            if (DocumentsContract.isDocumentUri(activity, treeUri)) DocumentsContract.getDocumentId(treeUri) else treeDocumentId
                        )
                    )
                    intent.addFlags(64)
                    // Started on the host activity with request code 12345, so the result is
                    // delivered to that activity.
                    activity.startActivityForResult(intent, 12345)
                    // The event is logged only when the activity has a scene.
                    val sourceId = activity.scene
                    if (sourceId != null) {
                        EventLogger.logEvent(Android11ExternalPermissionGoSetting(sourceId))
                    }
                    handled = true
                }
                "hide_more_entrance" -> activity.binding.moreEntrance.visibility = View.GONE
            }
        }
        return handled
    }

    /**
     * Handles the upload-token request for one picked image URI. Once a URL and token arrive the
     * upload runs, and any failure or error tells the page through sendImageUploadResult(true).
     */
    class ImageUploadCallback(val fragment: WebViewFragment, val uri: Uri) :
        GbResponseHandler<FpTokenResponse>() {
        override fun handleSuccess(res: FpTokenResponse) {
            val context = AppContextHolder.getContext()
            // Launched in the fragment's lifecycleScope, so the upload coroutine is cancelled when
            // the fragment is destroyed; failures inside uploadImage go to UploadFailureCallback.
            fragment.lifecycleScope.launch {
                uploadImage(context, uri, res.url, res.token, UploadFailureCallback(this@ImageUploadCallback))
            }
        }

        override fun handleFailure(res: FailureResponse<FpTokenResponse>): Boolean {
            this.fragment.sendImageUploadResult(true)
            return false
        }

        override fun handleError(error: VolleyError) {
            error.printStackTrace()
            this.fragment.sendImageUploadResult(true)
        }
    }

    companion object {
        /**
         * A fragment that shows the given HTML instead of loading a URL; clear_cache wipes the
         * cache and cookies first, as in URL mode, and skip_load_url is kept as WebViewActivity
         * passes it.
         */
        @JvmStatic
        fun newInstanceWithHtml(html: String?, clearCache: Boolean, skipLoadUrl: Boolean): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("html", html)
                    putBoolean("clear_cache", clearCache)
                    putBoolean("skip_load_url", skipLoadUrl)
                }
            }
        }
    }
}
