/*
 * Bridges calls from a feedback web page in a WebView to native Android code and answers by
 * running JavaScript callbacks back in that page. `dispatch` takes a domain, an API name and a
 * JSON parameter string, looks the API up in `apiMap`, and returns a `ResponseStatus` at once.
 * Most handlers read callback function names from the parameters and do the real work later in
 * coroutines on the observer's scope. Their results reach the page through `callbackWithArgs`,
 * which posts a `javascript:` URL to the WebView. Handlers talk to the rest of the app through
 * state on `bindingOption.feedbackObserver`: hook lambdas, launchers and the screenshot Uri.
 */
package feedback

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.boost.ui2.BoostManager
import app.subscription.CopyUidClickListener
import com.melviza.booster.R
import com.melviza.booster.ui.dialog.GbAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the WebView that receives callbacks, the client config that supplies the token and account
 * data, and the binding option whose observer owns the coroutine scope and activity launchers.
 */
class FeedbackApiDispatcher(
    val webView: WebView,
    val clientConfig: ClientConfig,
    val bindingOption: BindingOption,
) {
    /**
     * Maps each API name to a handler that takes the raw JSON parameter string. A handler returns
     * BAD_REQUEST when a required callback name is blank; otherwise it returns OK before any
     * asynchronous work has finished.
     */
    val apiMap: Map<String, (String) -> ResponseStatus> = mapOf(
        "get_token" to { params ->
            try {
                val json = JSONObject(params)
                // A blank success name ends the handler with BAD_REQUEST before any coroutine
                // starts; a blank error name only means failures go unreported to the page.
                val callbackSuccess = json.getString("on_success").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
                val callbackError = json.getString("on_error").takeIf { it.isNotBlank() }
                // Runs on the IO dispatcher because fetching the token may block. OK is returned
                // to the caller before the token arrives.
                bindingOption.feedbackObserver.scope.launch(Dispatchers.IO) {
                    try {
                        val token = clientConfig.getToken()
                        FbLog.i(TAG, "Get token success")
                        val data = JSONObject().apply {
                            // The page receives one JSON object, for example {"fp_token":"abc"},
                            // passed as a JavaScript object literal.
                            put("fp_token", token)
                        }.toString()
                        callbackWithArgs(callbackSuccess, data)
                    } catch (e: Exception) {
                        FbLog.w(e)
                        if (callbackError != null) {
                            // The error callback is called with no arguments, so the page learns
                            // only that the fetch failed.
                            callbackWithArgs(callbackError)
                        }
                    }
                }
            } catch (e: JSONException) {
                // malformed params are answered with BAD_REQUEST
                FbLog.w(e)
                return@to ResponseStatus.BAD_REQUEST
            }
            ResponseStatus.OK
        },
        "get_fp_urls" to { params ->
            val json = JSONObject(params)
            val mediaType = json.getString("type")
            // `limit` defaults to 1 and also chooses the picker launcher inside `pickImage`.
            val pickLimit = json.optInt("limit", 1)
            val callbackSuccess = json.getString("on_success").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            val callbackError = json.getString("on_error").takeIf { it.isNotBlank() }
            bindingOption.feedbackObserver.scope.launch {
                FbLog.i(TAG, "Calling get_fp_urls, mediaType=$mediaType, pickLimit=$pickLimit, " +
                        "callbackSuccess=$callbackSuccess, callbackError=$callbackError")

                // There are three outcomes. Picked images are sent as {"fp_urls":[...]}. An empty
                // pick falls back to the observer's screenshot. The last lambda reports a failure
                // to the error callback.
                pickImage(pickLimit, { uris ->
                    val data = JSONArray(uris.map { it.toString() })
                    callbackWithArgs(callbackSuccess, JSONObject().apply {
                        put("fp_urls", data)
                    }.toString())
                }, {
                    // When nothing was picked but a screenshot Uri exists, that single screenshot
                    // is returned in the same {"fp_urls":[uri]} shape, so the page cannot tell the
                    // two cases apart.
                    bindingOption.feedbackObserver.screenshotUri?.let { uri ->
                        callbackWithArgs(callbackSuccess, JSONObject().apply {
                            put("fp_urls", JSONArray(listOf(uri.toString())))
                        }.toString())
                        FbLog.i(TAG, "get_fp_urls, from screenshot, uri=$uri")
                    } ?: run {
                        // With no screenshot either, this flag asks the UI to show the "no
                        // screenshot" dialog, and then the error callback fires.
                        bindingOption.showNoScreenshotDialog = true
                        callbackError?.let { callbackWithArgs(it) }
                        FbLog.e("get_fp_urls, failed, screenshotUri is null")
                    }
                }, {
                    callbackError?.let { callbackWithArgs(it) }
                    if (it != null) FbLog.e(it)
                })
            }
            ResponseStatus.OK
        },
        "event_call_back" to { params ->
            val json = JSONObject(params)
            val eventName = json.getString("event")
            val eventParams = json.getString("event_params")
            val progressHelper = bindingOption.progressHelper
            // Events are ignored entirely while there is no progress helper, since both branches
            // need its activity.
            progressHelper?.let {
                if (eventName == "page_load_success") {
                    // Hides the native loading indicator once the page reports that it has loaded.
                    it.activity.binding.progress.visibility = View.GONE
                } else if (eventName == "form_info_update") {
                    try {
                        val formInfoJson = JSONObject(eventParams)
                        val callbackKey = formInfoJson.getString("callback_key")
                        // Only a form update whose callback_key is feedback_type and whose
                        // extra_questions.category is "Game Boosting" matters, and only while a
                        // boost is running. In that case the user is prompted to stop boosting
                        // first.
                        if (callbackKey == "feedback_type") {
                            val extraQuestionsJson = formInfoJson.getJSONObject("extra_questions")
                            val cate = extraQuestionsJson.getString("category")
                            if ("Game Boosting" == cate && BoostManager.isBoosting()) {
                                val dialog = GbAlertDialog(it.activity)
                                dialog.setMessage(R.string.stop_boost_before_feedback)
                                dialog.setPositiveButton(R.string.stop_boost, CopyUidClickListener())
                                dialog.setNegativeButton(R.string.stop_boost_not_now, null)
                                dialog.show()
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed event_params are only printed, and the handler still returns
                        // OK.
                        e.printStackTrace()
                    }
                }
            }
            ResponseStatus.OK
        },
        "show_native_page" to { params ->
            val json = JSONObject(params)
            val nativePageKey = json.getString("native_page_key").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            val feedbackParameters = json.optString("feedback_parameters", "{}")
            // on_chosen and on_not_implemented are required, while on_cancel may be blank, in
            // which case cancelling stays silent.
            val callbackSuccess = json.getString("on_chosen").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            val callbackCancel: String? = json.getString("on_cancel").takeIf { it.isNotBlank() }
            val callbackError = json.getString("on_not_implemented").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            bindingOption.feedbackObserver.scope.launch {
                FbLog.i(TAG, "Calling show_native_page, " +
                        "callbackSuccess=$callbackSuccess, " +
                        "callbackCancel=$callbackCancel, " +
                        "callbackError=$callbackError, " +
                        "nativePageKey=$nativePageKey, feedbackParameters=$feedbackParameters")
                // Both observer hooks are installed before the intent is launched, so the result
                // from the native page finds them in place. Each new call replaces the hooks from
                // the previous one.
                bindingOption.feedbackObserver.onSelectNativeConfig = { nativeConfig ->
                    val data = JSONObject().apply {
                        // A status of 1 marks that a native selection was made. The same JSON goes
                        // both to the view model as a form_info_update input event and to the
                        // page's success callback.
                        put("native_page_status", 1)
                        put("uid", nativeConfig.uid)
                        put("selected_account_data", clientConfig.accountConfig.getCopyJson(nativeConfig))
                        put("feedback_parameters", nativeConfig.feedbackParameters)
                    }
                    val buttonName = "form_info_update"
                    val buttonContext = JSONObject().apply {
                        put("region", nativeConfig.region)
                        put("device_model", nativeConfig.deviceModel)
                        put("game_version", nativeConfig.gameVersion)
                    }
                    bindingOption.feedbackViewModel.setInputEvent(buttonName, buttonContext, data.toString())
                    callbackWithArgs(callbackSuccess, data.toString())
                }
                bindingOption.feedbackObserver.onNativeCancel = {
                    if (callbackCancel != null) {
                        callbackWithArgs(callbackCancel)
                    }
                }
                // The native page class and context come from the account config; the page key and
                // the raw feedback parameters travel as intent extras.
                val intent = Intent(clientConfig.accountConfig.appContext, clientConfig.accountConfig.cls)
                intent.putExtra("native_page_key", nativePageKey)
                intent.putExtra("feedback_parameters", feedbackParameters)
                bindingOption.feedbackObserver.launcher.launch(intent)
            }
            return@to ResponseStatus.OK
        },
        "get_client_extra_info" to { params ->
            val json = JSONObject(params)
            val callbackSuccess = json.getString("on_success").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            // Each key gets the prefix, for example {"a" to "1"} becomes {"Fb-Extra-Info-a":"1"}.
            // A null map yields the string "null", since Kotlin's nullable toString does so, and
            // the page then receives a JavaScript null.
            val extraInfo = bindingOption.fbExtraInfo?.mapKeys {
                "Fb-Extra-Info-${it.key}"
            }?.let { JSONObject(it) }.toString()
            val extraInfo2 = bindingOption.extraInfo?.mapKeys {
                "Fb-Extra-Info-${it.key}"
            }?.let { JSONObject(it) }.toString()
            // Both maps are passed as two separate arguments, in the order fbExtraInfo then
            // extraInfo.
            callbackWithArgs(callbackSuccess, extraInfo, extraInfo2)
            return@to ResponseStatus.OK
        },
        "download_file" to { params ->
            val json = JSONObject(params)
            val fileUrl = json.getString("file_url").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            val fileName = json.getString("file_name").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            val callbackSuccess = json.getString("on_success").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            val callbackError = json.getString("on_error").takeIf { it.isNotBlank() } ?: return@to ResponseStatus.BAD_REQUEST
            // Up to Android 10 the public Downloads folder needs the write permission first
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // The download starts only after the permission result arrives as a boolean, and a
                // denial goes straight to the error callback.
                bindingOption.progressHelper?.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    FbLog.i(TAG, "Download file allowed: $it, url=$fileUrl")
                    if (it) {
                        bindingOption.feedbackObserver.scope.launch(Dispatchers.IO) {
                            try {
                                // The download runs on IO. Any exception it throws is turned into
                                // the page's error callback here, in addition to the error lambda
                                // handed to the task.
                                AttachmentDownloadTask(fileName, fileUrl, this@FeedbackApiDispatcher,
                                    { callbackWithArgs(callbackSuccess) }, { callbackWithArgs(callbackError) }).download()
                            } catch (e: Exception) {
                                FbLog.e(e)
                                callbackWithArgs(callbackError)
                            }
                        }
                    } else {
                        FbLog.e("Download file denied")
                        callbackWithArgs(callbackError)
                    }
                }
            } else {
                // Newer releases need no runtime permission, so the task starts at once with the
                // same success and error lambdas.
                val onSuccess = { callbackWithArgs(callbackSuccess) }
                val onError = { callbackWithArgs(callbackError) }
                bindingOption.feedbackObserver.scope.launch(Dispatchers.IO) {
                    try {
                        AttachmentDownloadTask(fileName, fileUrl, this@FeedbackApiDispatcher, onSuccess, onError).download()
                    } catch (e: Exception) {
                        FbLog.e(e)
                        onError()
                    }
                }
            }
            return@to ResponseStatus.OK
        },
    )

    /**
     * Returns false only when the domain is not "feedback", which lets another dispatcher try it.
     * For the feedback domain it always invokes the callback and returns true, with NOT_FOUND for
     * an unknown API. Null params are treated as an empty JSON object.
     */
    fun dispatch(domain: String, api: String, params: String?, callback: (ResponseStatus) -> Unit): Boolean {
        FbLog.i(TAG, "Domain = $domain, Api = $api, Params = $params")
        if (domain != "feedback") {
            return false
        }
        val fn = apiMap[api]
        val response = if (fn != null) {
            fn(params ?: "{}")
        } else {
            ResponseStatus.NOT_FOUND
        }
        if (response.code != "Not Found") {
            callback(response)
            return true
        }
        callback(response)
        return true
    }

    /**
     * Installs the result hook before launching a picker, so the observer can route the chosen
     * Uris back here.
     */
    private fun pickImage(
        pickLimit: Int,
        onSuccess: (List<String>) -> Unit,
        onClipSuccess: () -> Unit,
        onError: (Throwable?) -> Unit,
    ) {
        bindingOption.feedbackObserver.onMediaPicked = { uris ->
            if (uris.isNotEmpty()) {
                // Uris are converted to strings for the caller, which turns them into a JSON
                // array.
                onSuccess(uris.map { it.toString() })
                FbLog.i(TAG, "Pick image, success")
            } else {
                // Nothing picked: the screenshot is offered instead, or the page is told there is none
                FbLog.e("Pick image, failed, uris is empty")
                onClipSuccess()
            }
        }
        val mediaPickSupported =
            ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(bindingOption.feedbackObserver.activity)
        if (mediaPickSupported) {
            // Both branches choose images only, so pickLimit does not change the media type.
            val fmt = when (pickLimit) {
                1 -> ActivityResultContracts.PickVisualMedia.ImageOnly
                else -> ActivityResultContracts.PickVisualMedia.ImageOnly
            }
            // A launcher is picked by index pickLimit - 1, so limit 1 uses the first launcher,
            // limit 2 the second, and so on.
            bindingOption.feedbackObserver.pickMediaLaunchers[pickLimit - 1]
                .launch(PickVisualMediaRequest(fmt))
        } else {
            // When the system photo picker is unavailable, the generic content chooser is used and
            // filtered to images.
            bindingOption.feedbackObserver.getContentLauncher.launch("image/*")
        }

    }

    private fun callbackWithArgs(function: String, vararg args: String) {
        // Arguments are inserted unquoted and joined with ", ", so each must already be valid
        // JavaScript such as JSON text. For example ("cb", "{\"a\":1}") produces cb({"a":1}).
        val argStr = args.joinToString()
        // The call is wrapped in an immediately invoked function with try/catch, so a missing or
        // throwing page function only logs to the page console.
        val code: String = "javascript: (function() {try { $function($argStr) } catch(err) { console.log(\"\" + err) } }) ()"
        FbLog.i(TAG, "Callback function: $function($argStr)")
        // Answers come from IO coroutines too, and a WebView is only called on its own thread.
        webView.post { webView.loadUrl(code) }
    }

    private fun callbackWithValues(function: String, vararg args: Any?) {
        // Strings are wrapped in double quotes, null becomes an empty string literal, and other
        // values use toString. For example ("f", "a", null, 2) becomes f("a","",2).
        val argStr = args.joinToString(",", prefix = "", postfix = "") {
            if (it is String) {
                "$it".quote()
            } else if (it == null) {
                "\"\""
            } else {
                it.toString()
            }
        }
        val code: String = "javascript: (function() {try { $function($argStr) } catch(err) { console.log(\"\" + err) } }) ()"
        FbLog.i(TAG, "Callback function: $function($argStr)")
        webView.post { webView.loadUrl(code) }
    }

    /**
     * Creates an entry in the shared Downloads collection through MediaStore, with the given
     * display name and MIME type under the Downloads relative path. A null from insert or
     * openOutputStream surfaces as a NullPointerException to the caller.
     */
    internal fun openDownloadStream(fileName: String, mimeType: String): OutputStream {
        val resolver = webView.context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
        values.put(MediaStore.Downloads.MIME_TYPE, mimeType)
        values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        val imageUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
        FbLog.i(TAG, "Download attachment successfully, path=$imageUri")
        return resolver.openOutputStream(imageUri)!!
    }

    internal fun openLegacyDownloadStream(fileName: String): FileOutputStream {
        // Writes straight into the public Downloads directory by file path, for releases where the
        // MediaStore route is not taken.
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(root, fileName)
        val rootPath = root.canonicalPath
        // Compares canonical paths so that a name resolving outside the Downloads root is
        // rejected. With root R, "a/../b" resolves to R/b and is accepted, while "../b" resolves
        // beside R and throws.
        if (!file.canonicalPath.startsWith(rootPath + File.separator)) {
            throw IllegalArgumentException("Invalid file name: $fileName")
        }
        FbLog.i(TAG, "Download attachment successfully, path=${file.absolutePath}")
        return FileOutputStream(file)
    }

    /**
     * Adds surrounding double quotes only, leaving the content unchanged, so "ab" becomes
     * "\"ab\"".
     */
    fun String.quote() = "\"$this\""

    companion object {
        private const val TAG = "Feedback-ApiDispatcher"
    }
}
