/*
 * Connects page JavaScript to native code in a WebView. Alerts and confirms appear as native
 * dialogs that cannot be cancelled, and their buttons settle the JsResult. A prompt carries a JSON
 * message. For domain "feedback" it goes to FeedbackApiDispatcher, which answers later through
 * PromptCallback by confirming the prompt with the response text. The file chooser request is only
 * logged and then left to the default.
 */
package feedback

import android.app.AlertDialog
import android.net.Uri
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.log.Logger2
import org.json.JSONException
import org.json.JSONObject

class FeedbackWebChromeClient(
    private val dispatcher: FeedbackApiDispatcher
) : WebChromeClient() {
    private val TAG = "FeedbackWebChromeClient"

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        val context = view?.context

        // Returning false hands the alert to the WebView's default handling.
        if (context == null || message == null || result == null) { return false }

        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("OK", ClickAction(0, result))
        builder.setNegativeButton("Cancel", JsCancelClickListener(result))
        // Because it cannot be cancelled, the dialog only closes through a button that settles
        // result.
        builder.setCancelable(false).show()

        return true
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        val context = view?.context

        // Returning false hands the confirm to the WebView's default handling.
        if (context == null || message == null || result == null) { return false }

        val builder = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("OK", JsConfirmClickListener(result))
        builder.setNegativeButton("Cancel", JsCancelDialogListener(result))
        builder.setCancelable(false).show()

        return true
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {

        if (view == null || url == null || message == null || result == null) { return false }

        try {
            // The message must be JSON, e.g. {"domain":"feedback","api":"x","params":"{}"}. A
            // missing key makes getString throw JSONException, which the catch below turns into
            // false.
            val data = JSONObject(message)
            val domain = data.getString("domain")

            val isDispatched = when (domain) {
                "feedback" -> {
                    val apiName = data.getString("api")
                    val params = data.getString("params")
                    val dispatched = dispatcher.dispatch(domain, apiName, params, PromptCallback(result))
                    Logger2.info(TAG, "Dispatch result: $dispatched")
                    dispatched
                }

                else -> {
                    Logger2.error(TAG, "Error domain: $domain")
                    false
                }
            }

            // True tells the WebView the prompt is handled, and it stays pending until
            // PromptCallback confirms it. False hands the prompt to the default handling.
            return isDispatched
        } catch (e: JSONException) {
            Logger2.error(TAG, "Error json data: $e")
            e.printStackTrace()
            return false
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        Logger2.info(TAG, "show file chooser, $fileChooserParams")
        // The default WebChromeClient returns false, so no chooser is shown here.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    /**
     * Used as the dispatcher's completion callback. The text of ResponseStatus.toString() becomes
     * the value that prompt() returns in the page.
     */
    class PromptCallback(private val result: JsPromptResult) : (ResponseStatus) -> Unit {

        override fun invoke(apiResponse: ResponseStatus) {
            result.confirm(apiResponse.toString())
        }
    }
}
