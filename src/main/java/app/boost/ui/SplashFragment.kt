/*
 * Runs the launch splash. It binds the layout, subscribes to the event bus, runs the
 * agreement/auth check, and starts a thread that logs which Google service packages are installed.
 * When an AppLoadedEvent arrives, showSplashOrMain either shows a promotional splash overlay or
 * switches to the main fragment. The retry button reruns the auth stage through checkAgreement.
 * While requesting is true, showSplashOrMain does nothing. The event-bus registration made in
 * onViewCreated is undone in onDestroyView.
 */
package app.boost.ui

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import app.binding.ProgressBinding
import app.event.AppLoadedEvent
import json.JsonFactory
import app.cmp.bridge.OpenCallbackAdapter as CallbackAdapter
import app.log.Logger2
import app.ui.ViewActionRunnable
import app.boost.ui2.AppBootstrap
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppSessionStore
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.VersionChecker
import app.boost.ui2.AppPreferences
import listener.ViewClickListener
import com.bumptech.glide.Glide
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.HasAlpha
import com.melviza.booster.model.SplashScreen
import com.melviza.booster.ui.activity.MainActivity
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.widget.CircularProgressView
import com.google.gson.JsonArray
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        // Fails at inflation, naming the missing ID, when the layout and the binding disagree.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        val failedContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.failed_container)
            ?: missingView(R.id.failed_container)
        val loading = ViewBindings.findChildViewById<CircularProgressView>(view, R.id.loading)
            ?: missingView(R.id.loading)
        val networkErrorImg = ViewBindings.findChildViewById<ImageView>(view, R.id.network_error_img)
            ?: missingView(R.id.network_error_img)
        val retry = ViewBindings.findChildViewById<Button>(view, R.id.retry)
            ?: missingView(R.id.retry)
        val splashButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.splash_button)
            ?: missingView(R.id.splash_button)
        val splashClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.splash_close)
            ?: missingView(R.id.splash_close)
        val splashContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.splash_container)
            ?: missingView(R.id.splash_container)
        val splashImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.splash_image)
            ?: missingView(R.id.splash_image)
        // The root must be a FrameLayout, since ProgressBinding takes it as one.
        val root = view as FrameLayout
        binding = ProgressBinding(
            root, failedContainer, loading, networkErrorImg, retry,
            splashButton, splashClose, splashContainer, splashImage
        )
        return root
    }

    override fun onDestroyView() {
        // Unregistering pairs with the registration in onViewCreated. EventBus rejects registering
        // the same subscriber twice, and a recreated view registers again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * The event is delivered on the main thread, so the handler may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstalledAppLoaded(event: AppLoadedEvent) {
        showSplashOrMain()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before registering or starting any work when the fragment is detached or its
        // activity is closing.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        EventBus.getDefault().register(this)
        binding.retryButton.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                Logger2.info(TAG, "Click on the welcome screen to retry")
                // Clears requesting before retrying, so a later AppLoadedEvent is not ignored.
                requesting = false
                binding.retryButton.visibility = View.INVISIBLE
                binding.progressView.visibility = View.VISIBLE
                checkAgreement(true)
            }
        })
        binding.iconImage.setOnLongClickListener(LogExportLongClickListener())
        // The search history is cleared every time this view is created.
        AppDatabase.getInstance().searchHistoryDao().clear()
        checkAgreement(false)
        // IdleQueueHandler runs once the main looper's message queue goes idle, after the current
        // startup work.
        Looper.myQueue().addIdleHandler(IdleQueueHandler())
        // Package scanning runs on its own thread to keep it off the main thread.
        AppListThread("Splash-LoadAppList").start()
    }

    /**
     * While true, showSplashOrMain returns without doing anything.
     */
    var requesting = false

    /**
     * A retry always reruns the auth stage. Otherwise it reruns only when neither skipRetry nor
     * configFetchPending is set; else the handler gets the stored canProceed and skipRetry
     * values with no new request.
     */
    fun checkAgreement(fromRetry: Boolean) {
        val handler = VisibilityHandler(this@SplashFragment)
        when {
            fromRetry -> AppBootstrap.runAuthStage(handler)

            (!AppBootstrap.skipRetry
                && !AppBootstrap.configFetchPending) -> AppBootstrap.runAuthStage(handler)

            else -> {
                // Cached results are delivered synchronously on the calling thread, without a new
                // auth request.
                handler.invoke(
                    AppBootstrap.canProceed, AppBootstrap.skipRetry
                )
            }
        }
    }

    fun showMainFragment() {
        // Only a live MainActivity can show the main fragment. Once pendingFlag is set below,
        // every later call returns here, so the switch happens once per activity.
        val ctx = activity ?: return
        if (ctx !is MainActivity) return
        if (ctx.isFinishing || ctx.pendingFlag) return
        Logger2.info(TAG, "Show MainFragment")
        if (!ctx.isFinishing) {
            val mainFragment = ctx.mainFragment
            // dialogOnForeground makes the version check run a single time per main fragment.
            if (mainFragment != null && !mainFragment.dialogOnForeground) {
                mainFragment.dialogOnForeground = true
                // CallbackAdapter wraps the main fragment, which receives the outcome of the
                // version check.
                VersionChecker.checkVersion(ctx, false, CallbackAdapter(mainFragment))
            }
        }
        ctx.pendingFlag = true
        // The same runnable either runs now or waits in pendingRunnables, so the transaction is
        // never committed after state is saved.
        val action = ViewActionRunnable(0x7, ctx)
        // Defer the transaction until the fragment manager can commit again
        if (ctx.supportFragmentManager.isStateSaved) {
            ctx.pendingRunnables.add(action)
        } else {
            action.run()
        }
    }

    fun showSplashScreen(): Boolean {
        // Returning false makes showSplashOrMain fall back to the main fragment straight away.
        if (!SplashScreen.canDisplayOnMain() || context == null) {
            return false
        }
        val screen: SplashScreen? = SplashScreen.getCurrentSplashScreen()
        // The overlay and its close button are set up even when no screen is configured. The
        // method then returns true, so the main fragment waits for a tap on the close button.
        binding.overlayFrame.visibility = View.VISIBLE
        binding.endIcon.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                showMainFragment()
                screen?.logInteract("standard", "close")
            }
        })
        // On API 28 and later, when there is a display cutout, the close button sits 4dp above the
        // cutout's bottom edge. Example: a 96px cutout at density 3 gives a top margin of 96 − 12
        // = 84px.
        binding.endIcon.setOnApplyWindowInsetsListener { v, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
                val safeInsets = compat.getInsets(WindowInsetsCompat.Type.displayCutout())
                val params = v.layoutParams as FrameLayout.LayoutParams
                if (safeInsets.top > 0) {
                    params.topMargin = safeInsets.top
                    .minus(resources.displayMetrics.density.times(4).toInt())
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    v.layoutParams = params
                }
            }
            // The insets are passed back unchanged, so other views still receive them.
            insets
        }
        binding.endIcon.requestApplyInsets()
        if (screen == null) {
            return true
        }
        // The no-op listener makes the image clickable, so taps on it are consumed rather than
        // passed to views beneath.
        binding.closeIcon.setOnClickListener(NoOpClickListener())
        binding.startIcon.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                showMainFragment()
                screen.logInteract("standard", "click")
                // The deep link is tried first. When DeepLinkHandler cannot open it, the jump URL
                // opens in a WebView instead.
                activity?.also { activity ->
                    if (!DeepLinkHandler.openLink(
                            activity,
                            AppPreferences.appendSceneParams(
                                100018,
                                screen.jumpUrl, screen.id
                            )
                        )
                    ) {
                        WebViewActivity.launch(activity, screen.jumpUrl)
                    }
                }
            }
        })
        try {
            // Image load failures are reported, not thrown, so the overlay still shows without its
            // picture.
            Glide.with(this).load(screen.imgUrl).into(binding.closeIcon)
        } catch (e: Throwable) {
            FeedbackReporter.report(e)
        }
        // Button size and position scale with the screen. Example: on 1080×1920, the bottom margin
        // is 1920·340/2208 = 295px, the width is 1080·960/1242 = 834px, and the height is 834/6 =
        // 139px.
        val bottomPadding =
            (resources.displayMetrics.heightPixels.toFloat() * 340f / 2208).toInt()
        val width = (resources.displayMetrics.widthPixels.toFloat() * 960f / 1242).toInt()
        val height = width / 6
        val layoutParams = binding.startIcon.layoutParams as ViewGroup.MarginLayoutParams?
        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
            layoutParams.bottomMargin = bottomPadding
            binding.startIcon.layoutParams = layoutParams
        }
        try {
            Glide.with(this).load(screen.buttonUrl)
                .transform(HasAlpha()).into(binding.startIcon)
        } catch (e: Throwable) {
            FeedbackReporter.report(e)
        }
        // The exposure is logged once the images have been requested, not once they have loaded.
        screen.logExpose("standard")
        return true
    }

    fun showSplashOrMain() {
        if (requesting) return
        // The splash or main fragment is shown only when app info is ready or the agreement has
        // not been displayed. Otherwise nothing happens until a later call.
        if (AppInfoProvider.getInstance().isReady || !AppSessionStore.hasDisplayedAgreement()) {
            if (!showSplashScreen()) {
                showMainFragment()
            }
        }
    }

    /**
     * Runs off the main thread. It stops early when the agreement has not been displayed.
     * Otherwise it refreshes the app info, then logs each Google package's install state and
     * version as a JSON array.
     */
    class AppListThread(name: String) : java.lang.Thread(name) {
        override fun run() {
            // Thread was built with no Runnable, so super.run() does nothing.
            super.run()
            if (!AppSessionStore.hasDisplayedAgreement()) {
                Logger2.info(
                    TAG,
                    "The user has not agreed to the service agreement for the time being, and does not perform the app installation of the APP"
                )
                return
            }
            AppInfoProvider.getInstance().refresh()
            val installedApps = AppInfoProvider.getInstance().getInstalledPackages(true)
            val logBuilder = StringBuilder("Detect APP installation status")
            val packages = JsonArray()
            GOOGLE_PACKAGES.forEach { pkg ->
                var versionCode = -0x1L
                var versionName: String? = null
                AppInfoProvider.getInstance().getAppInfo(pkg, true)?.also {
                    versionCode = PackageInfoCompat.getLongVersionCode(it.info)
                    versionName = it.info.versionName
                }
                packages.add(
                    JsonFactory.create("package", pkg).also {
                        it.addProperty("installed", installedApps.contains(pkg))
                        it.addProperty("version_code", versionCode)
                        it.addProperty("version_name", versionName)
                    })
            }
            logBuilder.append(packages)
            Logger2.detail("BOOT", logBuilder.toString())

        }
    }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressBinding

    /**
     * Used as the close icon's listener so taps on it are swallowed.
     */
    class NoOpClickListener : ViewClickListener() {
        override fun onViewClick(v: View) {
        }
    }

    companion object {
        private const val TAG = "BOOT"

        @JvmField
        val GOOGLE_PACKAGES = arrayOf(
            "com.google.android.gsf",
            "com.google.android.gms",
            "com.android.vending",
            "com.google.android.play.games",
        )
    }
}
