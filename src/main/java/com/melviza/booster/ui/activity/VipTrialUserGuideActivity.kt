/*
 * Shows a free-trial guide screen to non-VIP users and routes subscription results back to
 * callers. startCheckingFreeTrial chooses, by user state, scene and trial eligibility, between a
 * mainland restriction dialog, this screen (started for result with request code 10008), the
 * subscription page via launch, a boost detail screen, or VipTrialGuideDialog. Callers' handlers
 * are parked in RequestCache.entries under a scene or request key, wrapped so each removes its own
 * entry when called; the boost-detail path instead keeps the handler in pendingResultHandler and
 * waits for an EventBus SubscriptionResultEvent. Inside the screen, the upgrade button opens the
 * subscription page and FinishOnResultHandler copies its result into the fields that finish()
 * hands back to the caller.
 */
package com.melviza.booster.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import app.pay.SubscriptionManager
import com.bumptech.glide.Glide
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.log.subsTermsClickLog
import app.boost.ui2.AppSessionStore
import util.ContextUtils
import app.boost.ui2.LogParams
import app.boost.ui2.MainlandRestriction
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.RequestCache
import app.boost.ui2.SubscriptionCallback
import app.boost.ui2.SubscriptionResultEvent
import app.boost.ui2.UserInfoManager
import app.boost.ui2.VipTrialGuideDialog
import app.boost.ui2.isDarkMode
import databinding.LayoutVipTrialGuideBinding
import dialog.LoadingDialog
import app.drawable.DrawableHelper
import app.data.GameDatabase
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref
import app.log.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.subscription.RestoreResultCallback
import app.subscription.VipTrialCloseListener
import app.subscription.VipTrialInsetsListener
import api.PayUrls
import listener.ViewClickListener
import app.subscription2.Subscription2ViewModel

class VipTrialUserGuideActivity : GbActivity() {
    lateinit var binding: LayoutVipTrialGuideBinding
    /**
     * Both flags are written by FinishOnResultHandler and returned as result extras in finish().
     */
    var subscribed = false
    var continueToNextStep = false

    /**
     * Receives the subscription page's result for this screen: it stores both flags first so
     * finish() reports them, then closes the screen on success or, for scene 100026, whatever the
     * outcome.
     */
    class FinishOnResultHandler(
        val activity: VipTrialUserGuideActivity, val scene: Int
    ) : SubscriptionCallback {
        override fun onSubscriptionResult(z: Boolean, z1: Boolean) {
            activity.continueToNextStep = z1
            activity.subscribed = z
            if (z || scene == 100026) {
                activity.finish()
            }
        }
    }

    companion object TrialGuideLauncher {
        fun launch(
            context: Context,
            scene: Int,
            gid: String?,
            opId: String?,
            forceStart: Boolean,
            handler: SubscriptionCallback?
        ) {
            // Only an Activity can host the subscription page; if none is found from the context,
            // the handler is told false, false at once and nothing is registered.
            val ctx = if (context is Activity) {
                context
            } else {
                ContextUtils.findActivity(context)
            }
            if (ctx !is Activity) {
                handler?.onSubscriptionResult(false, false)
                return
            }
            // The wrapper is stored under the scene number, so a second launch for the same scene
            // replaces the first handler; when invoked it removes its own entry before forwarding,
            // so the entry is not left behind.
            RequestCache.entries[scene] = object : SubscriptionCallback {
                override fun onSubscriptionResult(z: Boolean, z1: Boolean) {
                    RequestCache.entries.remove(scene)
                    handler?.onSubscriptionResult(z, z1)
                }
            }
            Subscription2Activity.Launcher.start(ctx, scene, gid, opId, forceStart)
        }

        /**
         * Holds the caller's handler for the boost-detail path until onSubscriptionResultEvent
         * delivers a scene 10003 event.
         */
        var pendingResultHandler: SubscriptionCallback? = null

        /**
         * Returns true when the request was taken over here by a dialog, screen or page, and false
         * when there is no context, no Activity can be found, or the user is not in the non-VIP
         * branch; scene 10005 still opens the subscription page in that last case yet returns
         * false.
         */
        fun startCheckingFreeTrial(
            context: Context?,
            scene: Int,
            gid: String?,
            opId: String?,
            handler: SubscriptionCallback?,
            listener: View.OnClickListener?
        ): Boolean {
            if (context == null) {
                return false
            }
            val ctx = if (context !is Activity) ContextUtils.findActivity(context) else context
            if (ctx !is Activity) {
                val statement =
                    "VipTrialUserGuideActivi startCheckingFreeTrial context is not activity $context"
                Logger2.i("PAY", statement)
                return false
            }

            // When the mainland restriction dialog is shown it is given the handler, and the flow
            // stops here as handled.
            if (MainlandRestriction.showMainlandLimitDialog(ctx, handler, scene)) {
                return true
            }

            val info = UserInfoManager.getUserInfo()
            // A null user info and a VIP user both skip to the scene 10005 check below.
            if (info != null && !info.isVipUser()) {
                // For scenes other than 10003 and 10007, trial-eligible users get this guide
                // screen and everyone else goes straight to the subscription page.
                if (scene != 10003 && scene != 10007) {
                    if (SubscriptionManager.SUBS_TYPE_SUBS.isTrialEligible(false)) {
                        val intent = Intent(context, VipTrialUserGuideActivity::class.java)
                        intent.putExtra("scene", scene)
                        intent.putExtra("gid", gid)
                        // Request code 10008 is also the RequestCache key;
                        // ForwardingSubscriptionHandler clears that key when it forwards a result.
                        RequestCache.entries[10008] = ForwardingSubscriptionHandler(handler)
                        ctx.startActivityForResult(intent, 10008)
                    } else {
                        launch(ctx, scene, gid, opId, false, handler)
                    }
                } else {
                    // Under newuser_boost_flow2, scenes 10003 and 10007 try to open the boost
                    // detail screen for the game, looked up in AppDatabase first and then as a
                    // sub-game; if neither finds it, control falls through to the dialog.
                    if (MultiTunnelBoost.newUserBoostFlow == "newuser_boost_flow2") {
                        val game = AppDatabase.getInstance().gameDao().getGame(gid) ?: GameDatabase
                            .findSubGame(gid)
                        if (game != null) {
                            pendingResultHandler = handler
                            // Re-register so the result event is delivered exactly once
                            val bus = EventBus.getDefault()
                            // Unregistering first keeps a repeated call from registering the
                            // companion twice, which EventBus rejects with an exception.
                            if (bus.isRegistered(this)) {
                                EventBus.getDefault().unregister(this)
                            }
                            EventBus.getDefault().register(this)
                            BoostDetailActivity2.Launcher.startWithChecks(
                                context,
                                game,
                                null,
                                false,
                                null,
                                null,
                                25
                            )
                            return true
                        } else {
                            Logger2.i("BOOST", "Boost flow 2, auto select game not found for $gid")
                        }
                    }
                    // The dialog needs a FragmentActivity; if ctx is not one, findActivity is
                    // tried again, and if that still fails the handler is told false, false.
                    val holder = Ref.ObjectRef<Context>()
                    holder.element = ctx
                    if (ctx !is FragmentActivity) {
                        holder.element = ContextUtils.findActivity(ctx)
                    }
                    if (holder.element is FragmentActivity) {
                        // A destroyed or finishing activity gets no dialog, and in that case the
                        // handler is not called.
                        if (!(holder.element as FragmentActivity).isDestroyed && !(holder.element as FragmentActivity).isFinishing) {
                            val dialog =
                                VipTrialGuideDialog(handler, holder, gid, listener, holder.element)
                            dialog.show()
                        }
                    } else {
                        handler?.onSubscriptionResult(false, false)
                    }
                }
                // Every path in the non-VIP branch returns true, even when the handler was told
                // false, false.
                return true
            }

            // Users with no user info or who are already VIP reach this; only scene 10005 still
            // opens the subscription page.
            if (scene == 10005) {
                launch(ctx, scene, gid, opId, false, handler)
            }
            return false
        }

        /**
         * Wraps the handler registered under key 10008 so the entry is cleared before the caller
         * hears the result.
         */
        class ForwardingSubscriptionHandler(
            val handler: SubscriptionCallback?
        ) : SubscriptionCallback {
            override fun onSubscriptionResult(success: Boolean, continueToNextStep: Boolean) {
                RequestCache.entries.remove(10008)
                handler?.onSubscriptionResult(success, continueToNextStep)
            }
        }

        /**
         * Runs on the main thread. The handler is called and cleared only when the flow is still
         * newuser_boost_flow2 and the event's scene is 10003; any other event leaves
         * pendingResultHandler set.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onSubscriptionResultEvent(event: SubscriptionResultEvent) {
            if (MultiTunnelBoost.newUserBoostFlow == "newuser_boost_flow2") {
                pendingResultHandler?.let {
                    if (event.scene == 10003) {
                        it.onSubscriptionResult(event.success, event.continueNextStep)
                        pendingResultHandler = null
                    }
                }
            }
            // The companion unregisters after the first event of any scene, so later events are
            // not received until startCheckingFreeTrial registers it again.
            EventBus.getDefault().unregister(this)
        }
    }

    private val viewModel by viewModels<Subscription2ViewModel>()

    /**
     * Glide target that sets the loaded image as the header's background; a failed load keeps the
     * current background, and clearing the request restores bg_vip_page_top.
     */
    class HeaderBackgroundTarget(view: View) : CustomViewTarget<View, Drawable>(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.setBackground(resource as Drawable)
        }

        override fun onLoadFailed(error: Drawable?) {
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setBackgroundResource(R.drawable.bg_vip_page_top)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutVipTrialGuideBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)
        val rootView = binding.root
        // The layout-fullscreen flag lets the content extend under the status bar.
        rootView.systemUiVisibility =
            rootView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val drawable = DrawableHelper.getDrawable(this, R.drawable.vip_bottom_controller_bg)
        binding.vipTrailGuideBottomController.setBackground(drawable)

        if (isDarkMode()) {
            val layoutParams = binding.vipTrialGuideHeader.layoutParams
            // Only dark mode resizes the header, to the screen width divided by 1.9132653; a 1080
            // px wide screen gives int(564.48) = 564 px.
            layoutParams.height = (resources.displayMetrics.widthPixels / 1.9132653f).toInt()
            binding.vipTrialGuideHeader.layoutParams = layoutParams
            // loadSetup runs before setup is read in both branches; a null or empty URL leaves the
            // header's own background in place.
            AppSessionStore.loadSetup()
            val headerBg =
                AppSessionStore.setup?.timelineConfig?.headerBgDark
            if (!headerBg.isNullOrEmpty()) {
                loadHeaderImage(headerBg)
            }
        } else {
            AppSessionStore.loadSetup()
            val headerBg = AppSessionStore.setup?.timelineConfig?.headerBg
            if (!headerBg.isNullOrEmpty()) {
                loadHeaderImage(headerBg)
            }
        }

        binding.vipTrialGuideNavbar.setOnApplyWindowInsetsListener(VipTrialInsetsListener(this))
        // The moment the screen was shown is handed to the close listener.
        val showTime = SystemClock.uptimeMillis()
        binding.vipTrialGuideClose.setOnClickListener(VipTrialCloseListener(this, showTime))


        binding.vipTrialGuideUpgradeNow.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                val activity = this@VipTrialUserGuideActivity

                val msg = "SUBS_TRIALPAGE_CLICK"
                saveOthersLog(msg, LogParams.vipParam(), LogParams.enterSourceParam(activity), Pair("button_type", 0))

                // Scene defaults to 0, and gid and op_id to null, when the starting intent lacks
                // them; FinishOnResultHandler feeds the outcome back into this activity.
                val scene = activity.intent.getIntExtra("scene", 0)
                launch(
                    activity,
                    scene,
                    activity.intent.getStringExtra("gid"),
                    activity.intent.getStringExtra("op_id"),
                    false,
                    FinishOnResultHandler(activity, scene),
                )
            }
        })
        binding.vipTrialGuideRestore.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                val activity = this@VipTrialUserGuideActivity

                val msg = "SUBS_TRIALPAGE_CLICK"
                saveOthersLog(msg, LogParams.vipParam(), LogParams.enterSourceParam(activity), Pair("button_type", 1))

                // The start time and the loading dialog are passed to RestoreResultCallback, which
                // receives the restore result.
                val startTime = SystemClock.uptimeMillis()
                val dialog = LoadingDialog(activity)
                dialog.show()
                activity.viewModel.restoreUserInfo(RestoreResultCallback(activity, startTime, dialog))
            }
        })


        binding.vipTrialGuideTerms.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                val activity = this@VipTrialUserGuideActivity

                val msg = "SUBS_TRIALPAGE_CLICK"
                saveOthersLog(msg, LogParams.vipParam(), LogParams.enterSourceParam(activity), Pair("button_type", 2))

                subsTermsClickLog(0, activity.intent.getStringExtra("op_id"))
                WebViewActivity.launch(activity, PayUrls.subscriptionStatementUrl())
            }
        })
        viewModel.selectProductType(0, false)
        val maxTrialDays = SubscriptionManager.SUBS_TYPE_SUBS.getMaxTrialDays()
        val trialPageSubTitle =
            getString(R.string.trialpage_subtitle, maxTrialDays.toString())
        binding.tvTrialTitleDesc.text = trialPageSubTitle
        val timeline3Title = getString(R.string.trialpage_timeline_title3, maxTrialDays.toString())
        binding.vipTrialGuide3.text = timeline3Title
        // Day-two text: with 7 trial days, 7 - 2 = 5 > 1 so title3 shows 5; with 3 days, 1 is not
        // > 1 so title2 is used; above 30 days, say 60, it shows 60 - 7 = 53.
        val day2Desc = if ((maxTrialDays - 2) > 1) {
            getString(
                R.string.trialpage_timeline_title3,
                (if (maxTrialDays > 30) maxTrialDays - 7 else maxTrialDays - 2).toString()
            )
        } else {
            getString(R.string.trialpage_timeline_title2)
        }
        binding.vipTrialGuide2.text = day2Desc
        val eventName = "SUBS_TRIALPAGE_SHOW"
        saveOthersLog(eventName, LogParams.vipParam(), LogParams.enterSourceParam(this))
    }

    override fun finish() {
        // The result code is always RESULT_OK; the outcome is carried by extra_result and
        // extra_continue_to_next_step, which stay false unless set earlier.
        val result = Intent().apply {
            putExtra("extra_result", subscribed)
            putExtra("extra_continue_to_next_step", continueToNextStep)
        }
        setResult(Activity.RESULT_OK, result)
        super.finish()
    }

    /**
     * Loads the URL with Glide, scoped to this activity, into a HeaderBackgroundTarget for the
     * header view.
     */
    fun loadHeaderImage(url: String) {
        val requestManager = Glide.with(this)
        val requestBuilder =
            requestManager.load(url)
        requestBuilder.into(HeaderBackgroundTarget(binding.vipTrialGuideHeader))
    }
}
