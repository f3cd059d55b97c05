/*
 * Connects a WebViewFragment's WebView to the fragment's UI and to app features. Page titles go to
 * the host's title bar, and alert() calls from pages on allowed domains carry a Jumper message
 * that is parsed, mapped to an action code and run against the fragment. On each return path after
 * the domain check, the JsResult is confirmed. File chooser, fullscreen video and new-window
 * requests are handed to the fragment or to new activities. onShowCustomView sets up customView,
 * customViewCallback and savedScrollY, and onHideCustomView reads and undoes them.
 */
package app.boost.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.isVisible

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopper
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.NetworkMonitor
import app.boost.ui2.ToastUtils
import app.drawable.DrawableHelper
import app.log.Logger2
import app.system.DataValidator
import app.system.DensityUtils
import app.system.NetworkUtils
import app.tasks.CallbackAdapter
import app.ui.ViewActionRunnable

import com.melviza.booster.R
import com.melviza.booster.model.Jumper
import com.melviza.booster.model.ViewImages
import com.melviza.booster.ui.activity.ImageViewerActivity
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.google.gson.JsonParseException

import common.DebugDump
import listener.ViewClickListener

class FragmentWebChromeClient(val fragment: WebViewFragment) : WebChromeClient() {

    /**
     * Fullscreen view currently placed in videoContainer; while it is non-null, any further
     * onShowCustomView is refused.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * WebView scroll offset recorded when fullscreen starts; a non-zero value makes
     * onHideCustomView schedule a delayed action.
     */
    var savedScrollY = 0

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // Runs only when the fragment has a holder value; otherwise the title is dropped.
        fragment.callbackHolder?.value?.run {
            var validTitle = title
            // Null or empty page titles are normalized to an empty string.
            if (!DataValidator.isNotEmpty(validTitle)) validTitle = ""
            run {
                // The holder's own title wins only when it is non-empty and forceTitle is set;
                // e.g. a holder title with forceTitle false still shows the page's title.
                if (DataValidator.isNotEmpty(this.title) && forceTitle) {
                    binding.titleText.text = this.title
                } else {
                    binding.titleText.text = validTitle
                }
            }
        }
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        AppSessionStore.loadSetup()
        val setup = AppSessionStore.setup
        // Patterns come from the freshly loaded setup; a null or empty list falls back to the
        // single built-in pattern.
        val allowedDomainsPattern = setup?.allowedDomainsPattern.takeIf {
            !it.isNullOrEmpty()
        } ?: arrayListOf("""^https://(?:[a-zA-Z0-9-]+\.)*apphub\.example(/|$)""")
        // The current page URL must contain a case-insensitive match of at least one pattern;
        // otherwise false lets the WebView handle the alert itself.
        if (view.url.isNullOrEmpty() || !allowedDomainsPattern.any { Regex(it, RegexOption.IGNORE_CASE).containsMatchIn(view.url!!) }) {
            Logger2.log("WEBVIEW", "js call illegal in page ${view.url}")
            return false
        }

        // A parse exception still confirms the alert before propagating, so the page's script is
        // not left blocked.
        val jumper = try {
            Jumper.from(message)
        } catch (e: Throwable) {
            result.confirm()
            throw e
        }

        val isValidJumper = jumper != null && DataValidator.isValidItem(jumper)
        if (!isValidJumper) {
            // A null parse result is confirmed and reported as unhandled, while a non-null but
            // invalid one is reported to FeedbackReporter and consumed with true.
            if (jumper == null) {
                result.confirm()
                return false
            }
            val ex = Exception("invalid jumper: $message")
            ex.printStackTrace()
            FeedbackReporter.report(ex)
            result.confirm()
            return true
        }

        // Method names map to local action codes; any unknown method gets -1 and falls through to
        // jumper.jump.
        val action = when (jumper.method) {
            "pick_image_url" -> 3
            "select_feedback_type" -> 6
            "view_images" -> 4
            "view_media_images" -> 5
            "hide_more_entrance" -> 0
            "show_more_entrance" -> 1
            "request_external_android_dir_permission" -> 2
            else -> -1
        }
        // The finally block confirms the alert even when a branch throws.
        try {
            when (action) {
                // Hiding or showing the more entrance and the external Android directory
                // permission request are left to the fragment.
                0, 1, 2 -> {
                    fragment.handleJumperAction(jumper)
                }
                3 -> {
                    // The picker is restricted to images, and its result comes back through the
                    // fragment's launcher.
                    fragment.activityResultLauncher.launch(
                        PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
                4, 5 -> {
                    DebugDump()
                    var viewImages: ViewImages? = null
                    try {
                        // A malformed data string is only logged and leaves viewImages null, so
                        // nothing opens.
                        viewImages = DebugDump.adapter.fromJson(jumper.data, ViewImages::class.java)
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                    }
                    // The viewer opens only when the payload sets showDelete; with showDelete
                    // false both view methods do nothing.
                    if (viewImages != null && viewImages.showDelete) {
                        fragment.startActivityForResult(
                            Intent(
                                fragment.context,
                                ImageViewerActivity::class.java
                            ).putExtra("images", viewImages),
                            23435
                        )
                    }
                }
                6 -> {
                    // The stop-boost prompt appears only while a game is boosting and the page
                    // passes type 1; e.g. type 2, or no boosting game, skips it.
                    val gameVpnType = jumper.getParamInt("type")
                    val gameId = BoostManager.getBoostingGameId()
                    if (gameId != null && gameVpnType == 1) {
                        // The flag is set right after showing, so the prompt appears at most once
                        // while it stays true.
                        if (!fragment.stopBoostDialogDisplayed && fragment.context != null) {
                            val dialog = GbAlertDialog(fragment.context!!)
                            dialog.setMessage(R.string.stop_boost_before_feedback)
                            dialog.setPositiveButton(
                                R.string.stop_boost,
                                StopBoostClickListener(gameId)
                            )
                            dialog.setNegativeButton(
                                R.string.stop_boost_not_now,
                                null
                            )
                            dialog.show()
                            fragment.stopBoostDialogDisplayed = true
                        }
                    }
                }
                else -> {
                    jumper.jump(fragment)
                }
            }
        } finally {
            result.confirm()
        }
        return true
    }

    /**
     * Positive button action of the stop-boost prompt; if stopping fails, the boost_error_reboot
     * toast is shown.
     */
    class StopBoostClickListener(private val gameId: String) : ViewClickListener() {
        override fun onViewClick(view: View) {
            val success = BoostStopper.stopBoostForGame(gameId)
            if (!success) ToastUtils.showToast(R.string.boost_error_reboot)
        }
    }

    override fun onShowFileChooser(
        view: WebView,
        filePathCallback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        if (fragment.activity != null) {
            @Suppress("UNCHECKED_CAST")
            fragment.uploadCallback = filePathCallback as ValueCallback<Array<Uri>?>
            val intent = fileChooserParams.createIntent()
            fragment.startActivityForResult(intent, 10002)
        }
        return true
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // The platform poster is used when available; only a null one leads to drawing a fallback.
        var bp = super.getDefaultVideoPoster()
        if (bp == null) {
            if (fragment.activity != null) {
                // The fallback is 360 by 202 dp, close to a 16:9 frame, with the default cover
                // drawable stretched over it; without an activity, null is returned.
                val w = DensityUtils.dpToPx(fragment.activity, 360f)
                val h = DensityUtils.dpToPx(fragment.activity, 202f)
                bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bp)
                val d = DrawableHelper.getDrawable(fragment.requireActivity(), R.drawable.img_cover_default)
                if (d != null) {
                    d.setBounds(0, 0, w, h)
                    d.draw(canvas)
                }
            }
        }
        return bp
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
        // The toolbar is hidden before the duplicate check, so it is hidden even when the new view
        // is refused.
        fragment.callbackHolder?.value?.binding?.toolbar?.isVisible = false
        if (customView != null) {
            // Only one fullscreen view is kept, so a second one is dismissed at once through its
            // own callback.
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customView!!.visibility = View.VISIBLE
        customViewCallback = callback
        fragment.binding!!.videoContainer.addView(customView)
        fragment.binding!!.videoContainer.visibility = View.VISIBLE
        // Unlocks orientation for fullscreen; onHideCustomView later locks it to portrait again.
        fragment.activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Records the page scroll position for use when fullscreen ends.
        savedScrollY = fragment.binding!!.webView.scrollY
        // The cellular toast shows unless video_auto_play_option is 2 (default 1), and only on a
        // metered network that is connected or connecting.
        val checked = AppSessionStore.getPreferences()
            .getInt("video_auto_play_option", 1)
        if (checked != 2 && NetworkMonitor.metered && fragment.activity != null && NetworkUtils.isConnectedOrConnecting(
                fragment.activity
            )
        ) {
            ToastUtils.showToast(R.string.cellular_tips)
        }
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        // The toolbar is restored even when no custom view is shown.
        fragment.callbackHolder?.value?.binding?.toolbar?.isVisible = true
        if (customView == null) return
        customView!!.visibility = View.GONE
        fragment.binding!!.videoContainer.removeView(customView)
        customView = null
        fragment.binding!!.videoContainer.visibility = View.GONE
        // Callback failures are only logged, so the orientation is still reset afterwards.
        try {
            customViewCallback!!.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fragment.activity!!.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (savedScrollY != 0) {
            // With a saved offset, a ViewActionRunnable with code 10 and this client is posted to
            // run 300 ms later; a zero offset posts nothing.
            fragment.binding!!.webView.postDelayed(ViewActionRunnable(10, this), 300)
        }
    }

    override fun onCloseWindow(view: WebView) {
        val mainWebView = fragment.binding!!.webView
        // Only closing the fragment's main WebView finishes the activity; other windows are
        // ignored.
        if (view === mainWebView) {
            if (fragment.activity != null) {
                fragment.activity!!.finish()
            }
        }
    }

    override fun onCreateWindow(
        view: WebView,
        dialog: Boolean,
        userGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // Popups without a user gesture are refused by returning false.
        if (!userGesture) return false
        val context = view.context
        // The window message is wrapped and stored in a static field on WebViewActivity before the
        // activity is started.
        WebViewActivity.sharedLogger = CallbackAdapter(resultMsg)
        // The new activity is given about:blank plus the skip_load_url flag.
        val intent = WebViewActivity.newIntent(context, "", "about:blank", null, false, false)
            .putExtra("skip_load_url", true)
        context.startActivity(intent)
        return true
    }
}
