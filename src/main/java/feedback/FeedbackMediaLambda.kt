/*
 * Runs a feedback media request along one of two flows, chosen by mediaType. "image" picks images,
 * asking for storage permission first when needed, and reports results through three callback
 * objects that turn their arguments into dispatcher calls. "log" launches a log-file upload on the
 * IO dispatcher and reports the resulting items as a JSON array. Any other type answers callbackId
 * with the quoted string "0". Each nested callback class holds the dispatcher and a callback key.
 */
package feedback

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class FeedbackMediaLambda(
    private val mediaType: String,
    private val dispatcher: FeedbackApiDispatcher,
    private val requestCode: Int,
    private val callbackId: String?,
    private val paramsJson: String,
) : () -> Unit {
    override fun invoke() {
        when (mediaType) {
            "image" -> {
                val bindingOption = dispatcher.bindingOption
                val callback = UrlArrayCallback(dispatcher, paramsJson)
                val progressCallback = ImageResultCallback(dispatcher, callbackId)
                val failureCallback = EmptyUrlCallback(dispatcher, callbackId)
                // True when the binding option sets needsPermission or the device runs API 34 or
                // later; for example, API 33 with needsPermission false falls through to the
                // permission branch instead of picking directly.
                val shouldPickDirectly = bindingOption.needsPermission || Build.VERSION.SDK_INT >= 34
                val permissionHelper = bindingOption.permissionHelper
                // On API 23 and lower the read-storage permission is requested first, and the
                // handler gets shouldPickDirectly to decide afterwards; with a null
                // permissionHelper nothing happens.
                if (Build.VERSION.SDK_INT <= 23) {
                    permissionHelper?.requestPermissions(
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
                        PermissionResultHandler(shouldPickDirectly, dispatcher, requestCode, callback, progressCallback, failureCallback)
                    )
                } else if (shouldPickDirectly) {
                    dispatcher.pickImage(requestCode, callback, progressCallback, failureCallback)
                } else if (permissionHelper != null) {
                    permissionHelper.requestPermissions(
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
                        PickResultLambda(failureCallback, dispatcher, callback, progressCallback)
                    )
                }
            }

            "log" -> {
                val callback = ShowItemListCallback(dispatcher, paramsJson)
                // The upload is launched in the owner's scope, so cancelling that scope cancels
                // it.
                dispatcher.bindingOption.owner.scope.launch(
                    Dispatchers.IO,
                    block = UploadLogFilesCoroutine(dispatcher, callback)
                )
            }

            else -> callbackId?.let {
                dispatcher.callbackWithArgs(it, dispatcher.quote("0"))
            }
        }
    }

    /**
     * Sends the URL list as a JSON array, with its index and an isLast flag encoded as 1 or 0; it
     * is built above with paramsJson as its key.
     */
    class UrlArrayCallback(
        private val dispatcher: FeedbackApiDispatcher,
        private val callbackId: String,
    ) : (List<String>, Int, Boolean) -> Unit {
        override fun invoke(urls: List<String>, index: Int, isLast: Boolean) {
            dispatcher.callbackWithValues(
                callbackId,
                *arrayOf(
                    JSONArray(urls),
                    index,
                    if (isLast) 1 else 0
                )
            )
        }
    }

    /**
     * Reports one image result as index, path, progress and a 1/0 last flag, and does nothing when
     * callbackId is null.
     */
    class ImageResultCallback(
        private val dispatcher: FeedbackApiDispatcher,
        private val callbackId: String?,
    ) : (Int, String, Int, Boolean) -> Unit {
        override fun invoke(index: Int, filePath: String, progress: Int, isLast: Boolean) {
            callbackId?.let {
                dispatcher.callbackWithValues(
                    it,
                    *arrayOf(
                        index,
                        filePath,
                        progress,
                        if (isLast) 1 else 0
                    )
                )
            }
        }
    }

    class EmptyUrlCallback(
        private val dispatcher: FeedbackApiDispatcher,
        private val callbackId: String?,
    ) : () -> Unit {
        override fun invoke() {
            callbackId?.let {
                // Fills the same four slots ImageResultCallback uses with fixed values: 1, an
                // empty path, 0, and the last flag set.
                dispatcher.callbackWithValues(it, *arrayOf(1, "", 0, 1))
            }
        }
    }

    class ShowItemListCallback(
        private val dispatcher: FeedbackApiDispatcher,
        private val callbackId: String,
    ) : (List<FeedbackUploadFile>) -> Unit {
        /**
         * Each item becomes an object with show_name and url keys, and the whole array goes out as
         * one string argument, so an empty list sends "[]".
         */
        override fun invoke(items: List<FeedbackUploadFile>) {
            val payload = JSONArray(
                items.map { item ->
                    JSONObject().apply {
                        put("show_name", item.showName)
                        put("url", item.url)
                    }
                }
            )
            dispatcher.callbackWithArgs(callbackId, *arrayOf(payload.toString()))
        }
    }
}
