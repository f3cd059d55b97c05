/*
 * Hosts the app's main screen. onCreate records launch data in preferences, logs an open event and
 * stacks a main fragment under a splash fragment. It then picks which subscription page, if any,
 * to show, and starts a token upload, an A/B test fetch and a one-time config request. EventBus
 * delivers boost events to this activity between registration in onCreate and unregistration in
 * onDestroy, and boost-stopped work that arrives while the activity is not resumed waits in
 * pendingRunnables until onResumeFragments runs it. Leaving by back press takes a second press
 * within two seconds.
 */
package com.melviza.booster.ui.activity

import app.subscription.NotificationPermissionCallback
import app.subscription.NullResultAction
import app.subscription.VipGuideRunnable
import app.cmp.bridge.OpenCallbackAdapter
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import api.AccountUrls
import app.system.AppContextHolder
import events.BoostStoppedEvent
import app.event.BoostStatusEvent
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.isAuditConfig
import com.melviza.booster.model.log.AppCloseLog
import com.melviza.booster.model.log.AppOpenLog
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.utils.AppUtils
import com.melviza.booster.utils.GbFCMService
import com.melviza.booster.utils.NotificationPermissionHelper
import com.sensorsdata.abtest.SensorsABTest
import app.boost.ui.MainFragment
import app.boost.ui.SplashFragment
import app.install.InstallerAllowList
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import dialog.DialogActionClickListener
import app.log.EventLogger
import app.log.Logger2
import network.NetworkHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pay.SubscriptionManager
import app.pay.request.SubsProductsRequest
import app.net.options.GbResponseHandler
import com.melviza.booster.model.pay.SubsProductsResponse
import app.tasks.CompositeTask
import app.boost.ui2.AbTestCallback
import app.callback.ABTestResultCallback
import app.boost.ui2.AppPreferences
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppsFlyerEventLogger
import app.boost.ui2.BoostController
import app.boost.ui2.ConfigRequest
import util.ContextUtils
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.FlashSaleManager
import app.boost.ui2.InAppUpdateListener
import app.boost.ui2.MainlandCheckCallback
import app.boost.ui2.MainlandRestriction
import app.boost.ui2.PrefStringCallback
import app.boost.ui2.SubsPlanUtils
import app.boost.ui2.TextViewUtils
import app.boost.ui2.ToastUtils
import app.boost.ui2.TypedResponseCallback
import app.boost.ui2.UserInfoManager
import app.boost.ui2.VersionChecker

class MainActivity : GbActivity() {

    /**
     * Both fragment references are looked up by tag after recreation or created fresh in onCreate,
     * so neither is null once onCreate has passed that point.
     */
    @JvmField
    var splashFragment: SplashFragment? = null
    @JvmField
    var mainFragment: MainFragment? = null
    /**
     * Tasks deferred until fragments resume; each one runs once, in the order it was added.
     */
    @JvmField
    val pendingRunnables = ArrayList<Runnable>()

    /** Set by SplashFragment while it hands over to the main page. */
    @JvmField
    var pendingFlag = false

    /**
     * Registered while the activity is being constructed, before it starts, as
     * registerForActivityResult requires; onCreate hands the launcher to the notification
     * permission dialog.
     */
    @JvmField
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationPermissionCallback() as ActivityResultCallback<Boolean>
    )

    /**
     * Each task is removed through the iterator right after it runs; if a task throws, it and
     * every later task stay queued for the next resume.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        if (pendingRunnables.isNotEmpty()) {
            val it = pendingRunnables.iterator()
            while (it.hasNext()) {
                it.next().run()
                it.remove()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the activity's own Intent object, so the display_feature extra added below is
        // visible to anything that reads getIntent later.
        val intent = intent
        window.setBackgroundDrawableResource(R.color.white)
        val newUserGuideDisplay =
            AppSessionStore.getPreferences().getBoolean("new_user_guide_display", false)
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && newUserGuideDisplay) {
            intent.putExtra("display_feature", true)
        }
        ContextUtils.setup(this)
        // -1 means no version was stored yet, as on a fresh install; the value must be read before
        // the current version code overwrites it on the next lines.
        val lastVersionCode = AppSessionStore.getPreferences()
            .getLong("last_version_code", -1L)
        val currentVersionCode = AppUtils.getVersionCode().toLong()
        AppSessionStore.getPreferences().edit()
            .putLong("last_version_code", currentVersionCode).apply()
        // Example: with first_install still true, a stored code of 5 and a current code of 5 gives
        // true, stored 5 and current 6 gives false, and no stored code gives true.
        val isFirstInstall =
            (AppSessionStore.getPreferences().getBoolean("first_install", true))
                    && (lastVersionCode == -1L || lastVersionCode == currentVersionCode)
        // The open log and the first_install reset wait until the agreement has been shown, so
        // launches before that still count as a first install.
        if (AppSessionStore.hasDisplayedAgreement()) {
            val notificationsEnabled =
                ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
            val event1 = AppOpenLog("googleplay", notificationsEnabled,
                isFirstInstall, AppUtils.getPackageInstaller(packageName)
            )
            EventLogger.logEvent(event1)
            AppsFlyerEventLogger.transferEvent(event1)
            AppSessionStore.getPreferences().edit().putBoolean("first_install", false).apply()
            val appPrefs = AppPreferences.prefs
            val appStartLastFirstMillis = appPrefs.getStringSet(
                "pref_key_historical_app_start_millis", emptySet()).orEmpty()
            // Keeps the latest start times, oldest first.
            val appStartTimeSet =
                appStartLastFirstMillis.map { it.toLong() }.sorted().toMutableList()
            // Example: stored {100, 200, 300} sorts to [100, 200, 300], drops 100 and gains the
            // current time, so at most three start times are kept.
            if (appStartTimeSet.size >= 3) {
                if (appStartTimeSet.isNotEmpty()) {
                    appStartTimeSet.removeAt(0)
                }
            }
            appStartTimeSet += System.currentTimeMillis()
            AppPreferences.prefs.edit().putStringSet("pref_key_historical_app_start_millis",
                appStartTimeSet.map { it.toString() }.toSet()
            ).apply()
        }
        // Because lastVersionCode is -1 on a fresh install, this also runs for a fresh install of
        // version code 330, not only for an upgrade to it.
        if (currentVersionCode > lastVersionCode && currentVersionCode == 330L) {
            val game = Game()
            game.gid = "59438944e3a8b242d0f74833"
            AppSessionStore.setMergeSelectedForGame(game, null)
        }
        setContentView(R.layout.activity_main)
        // After recreation the FragmentManager restores the fragments itself, so they are found by
        // tag and not added again, which would stack duplicates.
        if (savedInstanceState != null) {
            mainFragment = supportFragmentManager.findFragmentByTag("main") as MainFragment?
            splashFragment =
                supportFragmentManager.findFragmentByTag("splash") as SplashFragment?
        }
        if (null == mainFragment) {
            mainFragment = MainFragment()
        }
        if (null == splashFragment) {
            splashFragment = SplashFragment()
        }
        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.container, mainFragment!!, "main")
            // Added after the main fragment, the splash fragment sits on top of it in the same
            // container.
            ft.add(R.id.container, splashFragment!!, "splash")

            ft.commit()
        }
        AppSessionStore.getPreferences().edit()
            .putBoolean("discovery_window_displayed", true).apply()
        // Must stay paired with the unregister in onDestroy; both @Subscribe handlers below then
        // run on the main thread.
        EventBus.getDefault().register(this)

        if (Build.VERSION.SDK_INT >= 33) {
            try {
                val activityManager =
                    AppContextHolder.getContext().getSystemService("activity") as ActivityManager
                // With pid 0 and maxNum 0 the platform returns every recorded exit for this
                // package, newest first, so index 0 is the latest exit.
                val exitReasons = activityManager.getHistoricalProcessExitReasons(packageName, 0, 0)
                // A user-requested exit within the last 15 minutes raises the success count.
                if (exitReasons.isNotEmpty() && exitReasons[0].reason == ApplicationExitInfo.REASON_USER_REQUESTED) {
                    val sinceExit = System.currentTimeMillis() - exitReasons[0].timestamp
                    // Fifteen minutes is 900000 ms; an exit 10 minutes ago gives 600000, which
                    // passes and adds one to the success count.
                    if (sinceExit <= 15.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
                        val successCount = AppPreferences.prefs.getInt("pref_key_total_acc_success_count", 0) + 1
                        AppPreferences.prefs.edit()
                            .putInt("pref_key_total_acc_success_count", successCount).apply()
                    }
                }
                NotificationPermissionHelper.showNotificationPermissionDialog(
                    this,
                    notificationPermissionLauncher
                )
            } catch (e: Throwable) {
                FeedbackReporter.report(e)
            }
        }
        val userInfo = UserInfoManager.getUserInfo()
        val isVipUser = userInfo?.isVipUser() ?: false
        // A missing user counts as non-VIP; an explicit subscription request opens the trial guide
        // with scene 100010 when no extra_sub_scene is given.
        if (intent != null && intent.getBooleanExtra("extra_open_subscription_page", false) && !isVipUser) {
            VipTrialUserGuideActivity.launch(this, getIntent()
                .getIntExtra(
                    "extra_sub_scene",
                    100010
                ), null, null, false, null)
        } else {
            // Scene 100043 marks a first install and 100045 any other launch; the runnable is the
            // fallback when no flash sale page is shown.
            val scene = if (isFirstInstall) 100043 else 100045
            val onFlashSaleCheckFailed = VipGuideRunnable(this, userInfo, isFirstInstall)
            Logger2.info(
                "PAY",
                "FlashSale checkCanShowFlashSalePage() called with: activity = $this, scene = $scene, continueFurtherCheck = $onFlashSaleCheckFailed"
            )
            if (!isAuditConfig()) {
                // On a first install in AB group lto_notrial_1 the fallback runs at once, and the
                // product prefetch below is skipped as well.
                if (scene == 100043 && SubscriptionManager.AbGroupReader.getAbGroup()
                        .equals("lto_notrial_1")
                ) {
                    onFlashSaleCheckFailed.run()
                } else {
                    if (FlashSaleManager.canShowFlashSale()) {
                        FlashSaleManager.showSubscriptionForResult(
                            this,
                            scene
                        )
                    } else {
                        onFlashSaleCheckFailed.run()
                    }
                    val abGroup = SubscriptionManager.AbGroupReader.getAbGroup()
                    // Products are prefetched only for groups that are not LTO plan ids; for LTO
                    // groups the group is only logged.
                    if (SubsPlanUtils.isLtoPlanId(abGroup)) {
                        Logger2.debug(
                            "PAY",
                            "FlashSale fetchProduct() called, user group is = $abGroup"
                        )
                    } else {
                        val callback = TypedResponseCallback(1)
                        val request = SubsProductsRequest(1, callback as GbResponseHandler<SubsProductsResponse>)
                        NetworkHolder.getInstance(AppContextHolder.getContext()).add(request)
                    }
                }
            }
        }
        // A missing refresh time reads as 0, so the elapsed time is the whole epoch time and the
        // token is uploaded.
        if (System.currentTimeMillis() - AppPreferences.prefs
                .getLong("perf_key_latest_refresh_token_millis", 0L) > TextViewUtils.weekDuration) {
            GbFCMService.helper.uploadToken(null)
        }
        val action = NullResultAction()
        val action1 = PrefStringCallback(action)
        // The request log is saved before the fetch; newuser_boost_flow0 is handed both to the
        // fetch and to the callback.
        saveOthersLog("AB_REQUEST", "ab_parameter" to "newuser_boost_flow")
        SensorsABTest.shareInstance().fastFetchABTest("newuser_boost_flow", "newuser_boost_flow0", 3000,
            AbTestCallback("newuser_boost_flow", action1 as ABTestResultCallback<Any?>, "newuser_boost_flow0"))

        val isMainland = MainlandRestriction.isMainland
        val callback = ApiErrorHandler(this)
        val mainlandChecked = MainlandRestriction.mainlandChecked
        // The config request is sent only while the mainland check is still unset and no request
        // is in flight.
        if (!mainlandChecked.get() && !MainlandRestriction.requesting.get()) {
            val url = AccountUrls.hostUrl
            val successCallback = MainlandCheckCallback(callback)

            val apiRequest = ConfigRequest(0, url, null, null, successCallback)
            // The flag is set before the request is queued so another onCreate meanwhile skips
            // sending a second one; this method never clears it.
            MainlandRestriction.requesting.set(true)
            NetworkHolder.getInstance(AppContextHolder.getContext()).add(apiRequest)
        }
    }

    @JvmField
    var lastBackPressTime: Long = -1
    @JvmField
    var exitToast: Toast? = null
    /**
     * Times come from elapsedRealtime, which wall-clock changes do not move. Example: a press at
     * 10000 then 11500 ms is 1500 apart and exits; a second press at 12500 is 2500 apart and
     * starts a new window at 12500.
     */
    override fun onBackPressed() {
        val now = SystemClock.elapsedRealtime()
        if (lastBackPressTime != -1L && now - lastBackPressTime <= 2000) {
            if (null != exitToast) {
                // The prompt toast is cancelled so it does not linger after the activity leaves.
                exitToast!!.cancel()
            }
            super.onBackPressed()
            return
        }
        lastBackPressTime = now
        if (null != exitToast) {
            exitToast!!.cancel()
        }
        exitToast = ToastUtils.makeToast(this, this.getString(R.string.click_again_to_exit), true)
        exitToast!!.show()
    }

    override fun getPageName(): String? {
        return "MainActivity"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The installer allow list is cleared here, the close event is logged and the EventBus
        // registration made in onCreate is released.
        InstallerAllowList.installers.clear()
        EventLogger.logEvent(AppCloseLog())
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With the flags from createIntent a running instance is reused, so new launch intents
        // reach the main fragment through here.
        mainFragment?.handleIntent(intent)
    }

    override fun onResumeAgain() {
        if (!isFinishing) {
            val mainFragment: MainFragment = mainFragment ?: return
            if (!mainFragment.dialogOnForeground) {
                // The flag is set before the version check so repeated resumes do not open another
                // version dialog; nothing in this class clears it.
                mainFragment.dialogOnForeground = true
                VersionChecker.checkVersion(mainFragment.requireActivity(),
                    false,
                    OpenCallbackAdapter(mainFragment)
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopBoostMainPageEvent(event: BoostStoppedEvent) {
        // While the activity is not resumed, the task waits in pendingRunnables until
        // onResumeFragments drains it.
        val finishRunnable = CompositeTask(4, this, event)
        // Failures from running or queueing the task are reported, not thrown to EventBus.
        try {
            if (resumed) {
                finishRunnable.run()
            } else {
                pendingRunnables.add(finishRunnable)
            }
        } catch (e: Throwable) {
            FeedbackReporter.report(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipRequiredBoostErrorEvent(event: BoostStatusEvent?) {
        // Only events that carry a game are logged; with no user info the log records is_vip false
        // and expire 0.
        if (event != null && event.game != null) {
            val userInfo = UserInfoManager.getUserInfo()
            val param6 = userInfo?.isVipUser() ?: false
            val param7 = UserInfoManager.getUserInfo()?.expireTime ?: 0L
            saveOthersLog("BOOST_FAILED_VIP_REQUIRED", "is_vip" to param6, "expire" to param7)
        }
    }

    override fun onResume() {
        super.onResume()
        BoostController.handleResume2(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.info(
            "OTHERS",
            "InAppUpdate handleInAppUpdateFlowResult() called with: activity = $this, requestCode = $requestCode, resultCode = $resultCode, data = $data"
        )
        // Only request code 123 is handled; any other result code than OK or CANCELED is logged as
        // fail.
        if (requestCode != 123) {
            return
        }
        val result = when (resultCode) {
            RESULT_OK -> "ok"
            RESULT_CANCELED -> "cancel"
            else -> "fail"
        }
        // The log falls back to update type 0 when no version result exists, but the listener
        // below is registered only when the stored type really is 0, not when it is null.
        val updateType = BoostController.versionResult?.updateType ?: 0
        saveOthersLog("UPDATE_USER_CLICK", "result" to result, "update_type" to updateType)
        // Failures while registering the listener are reported and not thrown.
        runCatching {
            val updateType0 = BoostController.versionResult?.updateType
            if (updateType0 == 0) {
                BoostController.appUpdateManager?.registerListener(InAppUpdateListener())
            }
        }.onFailure {
            FeedbackReporter.report(it)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun createIntent(context: Context): Intent {
            // CLEAR_TOP with SINGLE_TOP finishes activities above an existing MainActivity and
            // hands it the intent through onNewIntent without creating it again.
            return Intent(context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    fun showAutoSelectSurveyDialog(type: Int, gameId: String?) {
        val autoSelectSurveyShowCnt = AppSessionStore.getPreferences().getInt("auto_select_survey_show_cnt", 0)
        // Feedback is asked for only the first time the survey shows, when the stored count is
        // still 0; the count goes up by one after each showing.
        val withFeedback =
            autoSelectSurveyShowCnt == 0
        val primaryColor = ContextCompat.getColor(this, R.color.text_color_alert_negative)
        val dialog = GbAlertDialog(this)
        dialog.setTitle(R.string.auto_select_survey_title)
        dialog.binding.btnPositive.setBackgroundResource(R.drawable.btn_non_opaque_radius4)
        dialog.binding.btnPositive.setTextColor(primaryColor)
        dialog.binding.btnNegative.setBackgroundResource(R.drawable.btn_non_opaque_radius4)
        dialog.binding.btnNegative.setTextColor(primaryColor)
        dialog.binding.btnNeutral.setBackgroundResource(R.drawable.btn_non_opaque_radius4)
        dialog.binding.btnNeutral.setTextColor(primaryColor)
        // Every listener gets the same game id, feedback flag and type, so all four answers are
        // tied to the same survey.
        val positiveListener = AutoSelectPositiveClickListener(gameId, withFeedback, type)
        dialog.setPositiveButton(R.string.auto_select_survey_positive, positiveListener)
        val neutralListener = AutoSelectNeutralClickListener(gameId, withFeedback, type)
        dialog.setNeutralButton(R.string.auto_select_survey_neutral, neutralListener)
        dialog.setNegativeButton(
            R.string.auto_select_survey_negative,
            AutoSelectNegativeClickListener(gameId, withFeedback, type)
        )
        val notInterestedClickListener = AutoSelectNotInterestedClickListener(gameId, withFeedback, type)
        // The extra button is not part of the standard button setters, so it is shown and wired by
        // hand through DialogActionClickListener with the dialog passed in.
        dialog.binding.btnExtra.visibility = View.VISIBLE
        with(dialog.binding.btnExtra) {
            setText(R.string.auto_select_survey_not_interested)
            setOnClickListener(DialogActionClickListener(dialog, notInterestedClickListener))
        }
        // Outside touches and back presses cannot close the dialog, so it ends only through one of
        // its four buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        AppSessionStore.getPreferences().edit()
            .putInt("auto_select_survey_show_cnt", autoSelectSurveyShowCnt + 1)
            .apply()
    }
}
