/*
 * Hosts a WebView that shows the feedback help center through a feedback SDK client.
 * Launcher.start packs page, from and an optional category. onCreate inflates the layout, sets up
 * the WebView and back handling, then builds three inputs: a parameter map of common API params
 * plus device and session values, a mapped locale code, and a path for the chosen ApiEndpoint.
 * These go into one BindingOption, which is shared by the chrome client's dispatcher and by
 * sdk.attach. A FeedbackLifecycleObserver on the activity lifecycle holds the cleanups and the
 * coroutine scope that runs attach.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.subscription.HelpCenterBackCallback
import app.subscription.HelpCenterBackClickListener
import app.subscription.HelpCenterProgressHelper
import app.subscription.WebErrorClient
import com.melviza.booster.R
import com.velrezo.feedback.FeedbackLifecycleObserver
import app.binding.ActivityHelpCenterBinding
import feedback.ApiEndpoint
import feedback.BindingOption
import feedback.CookieClearingObserver
import feedback.FeedbackApiDispatcher
import feedback.FeedbackWebChromeClient
import feedback.attach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.net2.ApiRequest
import app.api.pathOf
import app.system.AppContextHolder
import app.boost.ui2.AppSessionStore
import app.boost.ui2.ConnectivityUtils
import app.boost.ui2.DeviceInfo
import app.boost.ui2.FeedbackHelper
import app.boost.ui2.LocaleUtils
import app.boost.ui2.ToastUtils
import app.boost.ui2.WebViewHelper
import java.net.URLEncoder

class HelpCenterActivity : GbActivity() {
    class Launcher {
        companion object {
            /**
             * The category extra is written only when it is non-null; a null page is treated by
             * onCreate as the MAIN endpoint.
             */
            fun start(context: Context, page: String?, category: String?, from: String) {
                val intent = Intent(context, HelpCenterActivity::class.java)
                intent.putExtra("page", page)
                intent.putExtra("from", from)
                category?.let {
                    intent.putExtra("category", it)
                }
                context.startActivity(intent)
            }
        }
    }

    lateinit var binding: ActivityHelpCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation throws for any reason, a webview_initial_failed toast is shown and the
        // activity finishes; the return keeps the later code from touching binding, which is still
        // uninitialised.
        try {
            binding = ActivityHelpCenterBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.textTitle.setText(R.string.help_and_feedback)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(R.string.webview_initial_failed)
            finish()
            return
        }
        WebViewHelper.fixAbi64UpgradeWebViewCrash(this.applicationContext)
        WebViewHelper.setUpWebView(binding.webView)
        binding.toolbar.setNavigationOnClickListener(HelpCenterBackClickListener(this, 0))
        onBackPressedDispatcher.addCallback(HelpCenterBackCallback(this))

        // State is restored only on recreation; savedInstanceState is null on a first start.
        savedInstanceState?.let {
            binding.webView.restoreState(it)
        }
        binding.webView.webViewClient = WebErrorClient()
        var feedbackEndpoint = ApiEndpoint.MAIN
        var optionalCategory: String? = null
        // Only page "add" switches to ApiEndpoint.ADD and reads the category. Any other value uses
        // MAIN and ignores category.
        if (intent.getStringExtra("page") == "add") {
            feedbackEndpoint = ApiEndpoint.ADD
            optionalCategory = intent.getStringExtra("category")
        }

        val from = intent.getStringExtra("from")
        val sdk = FeedbackHelper.getFbClient(this)

        // Values may be null: lastGame and lastAcc are null when the preferences lack them, and
        // from is null when the launcher sent none. Keys put after putAll replace common params
        // that share the same name.
        val extraParams = HashMap<String, String?>().apply {
            ApiRequest.commonParams(AppContextHolder.getContext(), false).let { commonParams ->
                putAll(commonParams)
            }
            put("DeviceId", DeviceInfo.getDeviceId())
            put(
                "lastGame", AppSessionStore.getPreferences()
                    .getString("last_game", null)
            )
            put(
                "lastAcc", AppSessionStore.getPreferences()
                    .getString("last_acc", null)
            )
            put("networkType", ConnectivityUtils.getActiveNetworkType())
            put("from", from)
        }

        // Registered before attach so that its scope and cleanup list exist when they are used
        // below.
        val cleanupObserver = FeedbackLifecycleObserver(this, activityResultRegistry)
        lifecycle.addObserver(cleanupObserver)


        // Only the listed codes are expanded, for example "PT" becomes "pt", then "pt-BR"; an
        // unlisted code such as "fr" passes through lowercased.
        val locale = LocaleUtils.getLanguageCode().lowercase().let { code ->
            when (code) {
                "en" -> "en-US"
                "in" -> "id"
                "pt" -> "pt-BR"
                "ar" -> "ar-BH"
                "th" -> "th-TH"
                else -> code
            }
        }

        // Non-null only for the "add" page with a category, and then it holds the single key
        // fbNew_category.
        val extras = optionalCategory?.let { mapOf("fbNew_category" to it) }

        // Pages at ordinals 3 and 4 take the id as a path segment instead of a query
        val optionalPayload = when (feedbackEndpoint.ordinal) {
            3, 4 -> {
                "${feedbackEndpoint.pathOf()}/${extras?.get("id")}"
            }

            else -> {
                // Example: category "a b" gives "fbNew_category=a+b", because URLEncoder encodes a
                // space as "+"; the path becomes pathOf() + "?fbNew_category=a+b". With no extras,
                // parameters is null and the bare path is used.
                val parameters = extras?.entries
                    ?.map { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
                    ?.joinToString("&")

                if (parameters.isNullOrBlank()) {
                    "${feedbackEndpoint.pathOf()}"
                } else {
                    "${feedbackEndpoint.pathOf()}?$parameters"
                }
            }
        }

        val progressTracker = HelpCenterProgressHelper(this)

        // The extra-params map falls back to an empty LinkedHashMap when empty; otherwise
        // toMutableMap gives BindingOption its own mutable copy.
        val bindingOption = BindingOption(
            cleanupObserver,
            extraParams.takeIf { it.isNotEmpty() }?.toMutableMap() ?: LinkedHashMap(),
            LinkedHashMap(),
            locale,
            optionalPayload,
            progressTracker
        )

        binding.webView.apply {
            webChromeClient = FeedbackWebChromeClient(
                FeedbackApiDispatcher(binding.webView, sdk.api, bindingOption)
            )
            // The SDK tag is appended to whatever user agent the WebView already reports.
            settings.userAgentString =
                settings.userAgentString + " FeedbackAndroidSDK/2.8.6"

            cleanupObserver.cleanups.add(CookieClearingObserver(sdk))
            // Dispatchers.Main dispatches rather than running inline, so attach starts only after
            // onCreate has returned. It is tied to the observer's scope, not to lifecycleScope.
            cleanupObserver.scope.launch(Dispatchers.Main) {
                sdk.attach(this@apply, bindingOption)
            }
        }
    }
}
