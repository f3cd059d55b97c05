/*
 * Shows the panel for a game that is being boosted: a running timer with chart time labels, a
 * network label, tappable boost rows whose animation follows the page's MotionLayout, and buttons
 * to start the game or stop the boost. onCreateView binds the view tree by hand into
 * ScreenBinding, and the methods that touch views read them through that binding, so none of them
 * may run before onCreateView. accSuccessTime is the shared clock. Its setter and onResume start a
 * self-reposting timer on the main handler that reads it once per second, and onPause stops that
 * timer. Network labels are refreshed on resume and on EventBus events, registered in
 * onViewCreated and unregistered in onDestroyView.
 */
package com.melviza.booster.ui.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.binding.LottieMotionBinding
import com.melviza.booster.databinding.ProgressRowBinding
import com.melviza.booster.databinding.ScreenBinding
import dialog.GameLauncher
import app.boost.ui.BoostCurveFragment
import app.boost.ui.RegionClickListener
import app.boost.ui.TimedFragment as DurationTrackingFragment
import events.NetworkStateEvent as NetworkStateChangedEvent
import com.melviza.booster.event.NetworkTypeDetectedEvent
import app.net2.MarqueeRequest
import app.subscription2.AccelerateViewModel
import app.subscription2.BoostState
import app.boost.ui2.AppSessionStore as AppPrefs
import app.boost.ui2.BoostManager
import app.boost.ui2.ConnectivityUtils as DeviceNetworkUtil
import app.support.DialogCancelClickListener
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.AppUtils2
import app.boost.ui2.MainHandler as MainThread
import app.boost.ui2.NetworkStateCallback as NetworkChangeCallback
import app.boost.ui2.DeepLinkHandler as SchemeRouter
import app.boost.ui2.CrashReporter as SentryReporter
import app.boost.ui2.UserInfoManager as SubsManager
import app.boost.ui2.ToastUtils
import app.support.UiInsetsUtils
import app.boost.ui2.GameTagViews
import util.ActivityUtils
import app.system.AppContextHolder
import app.system.NetworkUtils
import app.util.StringUtils
import listener.ViewClickListener
import com.airbnb.lottie.LottieAnimationView
import com.melviza.booster.R
import com.melviza.booster.model.BoostAuthListLayout
import com.melviza.booster.model.DualAssuranceClickListener
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.saveOthersLog
import app.subscription.ClickListener as ActionClickListener
import com.melviza.booster.ui.activity.CancelDialogListener
import com.melviza.booster.ui.activity.LinkClickListener
import com.melviza.booster.ui.activity.MarqueeResponseListener
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.ui.widget.LockableScrollView
import com.melviza.booster.ui.widget.MarqueeTextView
import com.melviza.booster.ui.widget.SubscriptIconImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import java.text.NumberFormat
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import androidx.appcompat.content.res.AppCompatResources

/**
 * Also a MotionLayout.TransitionListener, so every transition event of binding.motionLayout is
 * mirrored onto the dual-line row through syncProgress.
 */
class BoostPanelFragment : DurationTrackingFragment(),
    MotionLayout.TransitionListener {

    /**
     * Shared with the host activity through activityViewModels, so the boost state, accountName
     * and serverName read here are the activity's values.
     */
    val viewModel: AccelerateViewModel by activityViewModels()

    /**
     * Set only by startCountdown. It is cancelled on pause and when the stop button is tapped, so
     * the pending game launch cannot fire after either.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ScreenBinding

    /**
     * No code in this class assigns it. updateNetworkLabel and updateBoostIcons check
     * isInitialized first, while launchGame, startCountdown, the stop button and boostRunnable
     * read it directly.
     */
    lateinit var game: Game

    /**
     * Created and attached in onViewCreated; timerRunnable reads its binding for the chart time
     * labels.
     */
    lateinit var boostCurveFragment2: BoostCurveFragment

    /**
     * Found by the tag boost_auth among the child fragments. Its view serves as the
     * BoostAuthListLayout behind the dual-channel row.
     */
    lateinit var authFragment: BoostAuthFragment

    /**
     * Holds the SystemClock.elapsedRealtime() reading of the moment the boost succeeded, or -1
     * while there is none. It is saved and restored across recreation under acc_success_time.
     */
    var accSuccessTime: Long = -1
        set(value) {
            field = value
            // A start time set while the page is shown starts the ticker at once.
            if (isResumed) {
                // Removing before posting keeps a single ticker chain. Without it, each set would
                // add another chain and the labels would update more than once a second.
                MainThread.removeCallbacks(timerRunnable)
                MainThread.postDelayed(timerRunnable, 0)
            }
        }

    /**
     * A one-second ticker that reposts itself. It stops rescheduling once the fragment is not
     * resumed or accSuccessTime is -1, so onResume or the setter must post it again.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (!isResumed) return
            if (accSuccessTime == -1L) return
            val now = SystemClock.elapsedRealtime()
            // Total boosted time for the progress row; a start 95000 ms ago gives
            // formatDuration(95000).
            binding.progressRowBinding.timeText.text = AppUtils2.formatDuration(now - accSuccessTime)

            // update the time labels of the chart
            val curveBinding = boostCurveFragment2.binding
            // In RTL the chart reads right to left, so the start and end labels swap sides below.
            val rtl = GameTagViews.isLayoutRtl(curveBinding.curveLineChart)
            val elapsed = now - accSuccessTime
            // From 30 s on, the labels show a one-minute window ending now. At elapsed 90000,
            // start is 30000, middle is 60000 and end is 90000.
            if (elapsed >= 30000L) {
                if (rtl) {
                    curveBinding.endTimeText.text = AppUtils2.formatDuration(elapsed - 60000)
                } else {
                    curveBinding.startTimeText.text = AppUtils2.formatDuration(elapsed - 60000)
                }
                // Within the first minute the middle label moves only on even seconds, to half the
                // elapsed time: 40000 ms gives 20000. After a minute it stays 30 s behind the end.
                val seconds = elapsed / 1000 % 60
                if (elapsed <= 60000L && seconds % 2 == 0L) {
                    curveBinding.middleTimeText.text = AppUtils2.formatDuration(elapsed / 2)
                } else if (elapsed > 60000L) {
                    curveBinding.middleTimeText.text = AppUtils2.formatDuration(elapsed - 30000)
                }
                if (rtl) {
                    curveBinding.startTimeText.text = AppUtils2.formatDuration(elapsed)
                } else {
                    curveBinding.endTimeText.text = AppUtils2.formatDuration(elapsed)
                }
            } else if (rtl) {
                curveBinding.startTimeText.text = "00:00:30"
                curveBinding.endTimeText.text = "00:00:00"
            }

            // Reposted only after a full update; the early returns above end the chain.
            MainThread.postDelayed(this, 1000)
        }
    }

    /**
     * Posted by onPageResumed while the state is BOOSTED. It asks for the marquee of the current
     * game, and MarqueeResponseListener handles the reply.
     */
    val boostRunnable = object : Runnable {
        override fun run() {
            // Drops any queued copy of itself, so one run sends a single request.
            MainThread.removeCallbacks(this)
            val gid = game.gid
            sendRequest(MarqueeRequest(1, gid, MarqueeResponseListener(1, this@BoostPanelFragment)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores through the setter. isResumed is false in onCreate, so this only stores the
            // time, and onResume starts the ticker.
            accSuccessTime = savedInstanceState.getLong("acc_success_time")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required child is looked up by ID. A missing one throws the NullPointerException
        // built by missingView, which names the resource.
        val root = inflater.inflate(2131492980, container, false)
        val infoContainer = ViewBindings.findChildViewById<FragmentContainerView>(root, 2131296343)
            ?: throw missingView(root, 2131296343)
        // Checked for presence only; the view is not kept in the binding.
        ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131296434) ?: throw missingView(root, 2131296434)
        val fragmentBottom = ViewBindings.findChildViewById<FragmentContainerView>(root, 2131296539)
            ?: throw missingView(root, 2131296539)
        val subscriptIcon = ViewBindings.findChildViewById<SubscriptIconImageView>(root, 2131296695)
            ?: throw missingView(root, 2131296695)
        ViewBindings.findChildViewById<FragmentContainerView>(root, 2131296741) ?: throw missingView(root, 2131296741)
        val imageView = ViewBindings.findChildViewById<ImageView>(root, 2131296846) ?: throw missingView(root, 2131296846)
        val marqueeContainer = ViewBindings.findChildViewById<FrameLayout>(root, 2131296847)
            ?: throw missingView(root, 2131296847)
        val marqueeText = ViewBindings.findChildViewById<MarqueeTextView>(root, 2131296852)
            ?: throw missingView(root, 2131296852)
        val motionLayout = ViewBindings.findChildViewById<MotionLayout>(root, 2131296894)
            ?: throw missingView(root, 2131296894)
        val actionButton1 = ViewBindings.findChildViewById<Button>(root, 2131296983) ?: throw missingView(root, 2131296983)
        val scrollView = ViewBindings.findChildViewById<LockableScrollView>(root, 2131297126)
            ?: throw missingView(root, 2131297126)
        val bottomFrame = ViewBindings.findChildViewById<FrameLayout>(root, 2131297234) ?: throw missingView(root, 2131297234)
        val actionButton2 = ViewBindings.findChildViewById<Button>(root, 2131297260) ?: throw missingView(root, 2131297260)
        // dualLine is an included layout. Its children are looked up inside it, and its root must
        // be a MotionLayout because it is cast after the lookups.
        val dualLine = ViewBindings.findChildViewById<View>(root, 2131297290) ?: throw missingView(root, 2131297290)

        val constraintA = ViewBindings.findChildViewById<ConstraintLayout>(dualLine, 2131296399)
            ?: throw missingView(dualLine, 2131296399)
        val imageA = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296400) ?: throw missingView(dualLine, 2131296400)
        val imageB = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296401) ?: throw missingView(dualLine, 2131296401)
        val labelA = ViewBindings.findChildViewById<AppCompatTextView>(dualLine, 2131296402)
            ?: throw missingView(dualLine, 2131296402)
        val animationA = ViewBindings.findChildViewById<LottieAnimationView>(dualLine, 2131296403)
            ?: throw missingView(dualLine, 2131296403)
        val textA = ViewBindings.findChildViewById<TextView>(dualLine, 2131296404) ?: throw missingView(dualLine, 2131296404)
        val textB = ViewBindings.findChildViewById<TextView>(dualLine, 2131296431) ?: throw missingView(dualLine, 2131296431)
        val dualChannelContainer = ViewBindings.findChildViewById<ConstraintLayout>(dualLine, 2131296595)
            ?: throw missingView(dualLine, 2131296595)
        val iconB = ViewBindings.findChildViewById<AppCompatImageView>(dualLine, 2131296596)
            ?: throw missingView(dualLine, 2131296596)
        val imageC = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296597) ?: throw missingView(dualLine, 2131296597)
        val animationB = ViewBindings.findChildViewById<LottieAnimationView>(dualLine, 2131296598)
            ?: throw missingView(dualLine, 2131296598)
        val imageD = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296599) ?: throw missingView(dualLine, 2131296599)
        val textC = ViewBindings.findChildViewById<TextView>(dualLine, 2131296600) ?: throw missingView(dualLine, 2131296600)
        val iconC = ViewBindings.findChildViewById<AppCompatImageView>(dualLine, 2131296601)
            ?: throw missingView(dualLine, 2131296601)
        val constraintC = ViewBindings.findChildViewById<ConstraintLayout>(dualLine, 2131296686)
            ?: throw missingView(dualLine, 2131296686)
        val imageE = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296687) ?: throw missingView(dualLine, 2131296687)
        val imageF = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296688) ?: throw missingView(dualLine, 2131296688)
        val animationC = ViewBindings.findChildViewById<LottieAnimationView>(dualLine, 2131296689)
            ?: throw missingView(dualLine, 2131296689)
        val imageG = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296690) ?: throw missingView(dualLine, 2131296690)
        val textD = ViewBindings.findChildViewById<TextView>(dualLine, 2131296691) ?: throw missingView(dualLine, 2131296691)
        val constraintD = ViewBindings.findChildViewById<ConstraintLayout>(dualLine, 2131296918)
            ?: throw missingView(dualLine, 2131296918)
        val imageH = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296919) ?: throw missingView(dualLine, 2131296919)
        val imageI = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296920) ?: throw missingView(dualLine, 2131296920)
        val animationD = ViewBindings.findChildViewById<LottieAnimationView>(dualLine, 2131296921)
            ?: throw missingView(dualLine, 2131296921)
        val imageJ = ViewBindings.findChildViewById<ImageView>(dualLine, 2131296922) ?: throw missingView(dualLine, 2131296922)
        val textE = ViewBindings.findChildViewById<TextView>(dualLine, 2131296923) ?: throw missingView(dualLine, 2131296923)
        val textF = ViewBindings.findChildViewById<TextView>(dualLine, 2131297233) ?: throw missingView(dualLine, 2131297233)
        // Throws ClassCastException if the included root is another view type. syncProgress drives
        // this MotionLayout.
        val motionRoot = dualLine as MotionLayout
        val shapeRowBinding = LottieMotionBinding(
            motionRoot, constraintA, imageA,
            imageB, labelA, animationA, textA, textB,
            dualChannelContainer, iconB, imageC, animationB, imageD,
            textC, iconC, constraintC, imageE, imageF,
            animationC, imageG, textD, constraintD, imageH,
            imageI, animationD, imageJ, textE, textF
        )

        // Same pattern for the progress row, whose root must be a ConstraintLayout.
        val progressRow = ViewBindings.findChildViewById<View>(root, 2131297319) ?: throw missingView(root, 2131297319)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(progressRow, 2131296484)
            ?: throw missingView(progressRow, 2131296484)
        val timeText = ViewBindings.findChildViewById<TextView>(progressRow, 2131296602)
            ?: throw missingView(progressRow, 2131296602)
        val titleText = ViewBindings.findChildViewById<TextView>(progressRow, 2131296696)
            ?: throw missingView(progressRow, 2131296696)
        // Like the unkept lookups above, these only assert that the progress row contains the
        // views.
        ViewBindings.findChildViewById<LinearLayoutCompat>(progressRow, 2131296697) ?: throw missingView(progressRow, 2131296697)
        val valueText = ViewBindings.findChildViewById<TextView>(progressRow, 2131296700)
            ?: throw missingView(progressRow, 2131296700)
        ViewBindings.findChildViewById<LinearLayoutCompat>(progressRow, 2131296798) ?: throw missingView(progressRow, 2131296798)
        ViewBindings.findChildViewById<MaterialDivider>(progressRow, 2131296936) ?: throw missingView(progressRow, 2131296936)
        val networkText = ViewBindings.findChildViewById<TextView>(progressRow, 2131296939)
            ?: throw missingView(progressRow, 2131296939)
        val statusText = ViewBindings.findChildViewById<TextView>(progressRow, 2131297363)
            ?: throw missingView(progressRow, 2131297363)
        ViewBindings.findChildViewById<TextView>(progressRow, 2131297364) ?: throw missingView(progressRow, 2131297364)
        val progressRowRoot = progressRow as ConstraintLayout
        val progressRowBinding = ProgressRowBinding(
            contentLayout, timeText, titleText,
            valueText, networkText, statusText
        )

        // The root must be a LinearLayoutCompat for this cast.
        binding = ScreenBinding(
            root as LinearLayoutCompat, infoContainer, fragmentBottom, subscriptIcon,
            imageView, marqueeContainer, marqueeText, motionLayout, actionButton1,
            scrollView, bottomFrame, actionButton2, shapeRowBinding, progressRowBinding
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Matches the registration in onViewCreated, so events never reach a fragment whose bound
        // views are gone; a recreated view registers again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread because it writes to a TextView. A general change passes no
     * type, so the label falls back to WiFi/4G or to the other cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkStateChangedEvent(event: NetworkStateChangedEvent) {
        updateNetworkLabel(null)
    }

    /**
     * Carries a detected network type string that replaces the 4G default in the WiFi/ label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkTypeDetectedEvent(event: NetworkTypeDetectedEvent) {
        updateNetworkLabel(event.networkType)
    }

    /**
     * Picks one of four labels: -- without a network; WiFi/<type> or WiFi/4G when Wi-Fi and mobile
     * data are both on and this game has an active multi-tunnel; WiFi for other Wi-Fi cases;
     * otherwise the active network type. Wi-Fi plus mobile data with an active tunnel and
     * extraType 5G gives WiFi/5G.
     */
    fun updateNetworkLabel(extraType: String?) {
        val tv = binding.progressRowBinding.networkText
        val networkTypeText = if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            "--"
        } else if (NetworkUtils.isWifi(requireContext())) {
            // The isInitialized check keeps an event that arrives before game is set from
            // throwing.
            if (NetworkUtils.isMobileDataEnabled(requireContext())
                && ::game.isInitialized && MultiTunnelBoost.isMultiTunnelActive(game.gid)
            ) {
                // With no detected type, the label shows WiFi/4G and a request for a non-VPN
                // cellular network is filed.
                if (extraType == null) {
                    val connectivityManager =
                        AppContextHolder.getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (connectivityManager != null && DeviceNetworkUtil.networkCallback == null) {
                        // The callback is stored in the shared DeviceNetworkUtil.networkCallback
                        // field. A non-null value there skips this block, so repeated calls file
                        // only one request.
                        try {
                            val networkCallback = NetworkChangeCallback(connectivityManager)
                            connectivityManager.requestNetwork(
                                NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    .build(),
                                networkCallback
                            )
                            DeviceNetworkUtil.networkCallback = networkCallback
                        } catch (e: Exception) {
                            // A failed request is printed and reported, and the label is still
                            // set.
                            e.printStackTrace()
                            SentryReporter.report(e)
                        }
                    }
                    "WiFi/4G"
                } else {
                    "WiFi/$extraType"
                }
            } else {
                "WiFi"
            }
        } else {
            DeviceNetworkUtil.getActiveNetworkType()
        }
        tv.text = networkTypeText
    }

    override fun onResume() {
        super.onResume()
        // Starts the ticker on every resume, removing any pending copy first so only one chain
        // runs; onPause removes it again.
        MainThread.removeCallbacks(timerRunnable)
        MainThread.postDelayed(timerRunnable, 0)
        updateNetworkLabel(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves -1 when no boost time is known, and onCreate restores that value unchanged.
        outState.putLong("acc_success_time", accSuccessTime)
    }

    override fun onPageResumed() {
        // Only a boosted game asks for its marquee; the icons are refreshed in every state.
        if (viewModel.state.value == BoostState.BOOSTED) {
            MainThread.removeCallbacks(boostRunnable)
            MainThread.postDelayed(boostRunnable, 0)
        }
        updateBoostIcons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The curve fragment is created fresh for each view and placed in fragmentBottom. commit()
        // applies the change later on the main thread, not inline.
        val transaction = childFragmentManager.beginTransaction()
        boostCurveFragment2 = BoostCurveFragment()
        transaction.replace(binding.fragmentBottom.id, boostCurveFragment2, null)
        transaction.commit()

        // Both lookups cast the result, so a missing tag throws here.
        val boostInfoFragment = childFragmentManager.findFragmentByTag("boost_info") as BoostInfoFragment
        authFragment = childFragmentManager.findFragmentByTag("boost_auth") as BoostAuthFragment

        binding.motionLayout.setTransitionListener(this)

        UiInsetsUtils.applyInsets(binding.root, false, 0, true)

        // The stop button first cancels any running countdown and restores the start label, so the
        // game is not launched while the confirm dialog is up. Confirming runs
        // StopConfirmListener; cancelling goes to CancelDialogListener.
        binding.actionButton2.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                countDownTimer?.cancel()
                binding.actionButton1.text = getString(R.string.startBoost)
                val context = v.context
                val message = getString(R.string.acc_stop_confirm)
                val confirmListener = StopConfirmListener(this@BoostPanelFragment)
                val cancelListener = CancelDialogListener(1, this@BoostPanelFragment)
                val dialog = GbAlertDialog(context!!)
                dialog.setMessage(message)
                dialog.setPositiveButton(R.string.wireEnd, confirmListener)
                dialog.setOnCancelListener(cancelListener)
                dialog.setNegativeButton(2131886265, DialogCancelClickListener(cancelListener, dialog))
                dialog.show()
                saveOthersLog("ACC_STOP_CONFIRM_DIALOG_SHOW", "gid" to game.gid)
            }
        })
        binding.actionButton1.setOnClickListener(ActionClickListener(3, this))

        binding.shapeRowBinding.textB.setOnClickListener(LinkClickListener(1))
        // Each row has its own listener, so a tap on one row does not swallow a tap on the next.
        for (row in listOf(binding.shapeRowBinding.constraintA, binding.shapeRowBinding.dualChannelContainer)) {
            row.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    runClickAction(v)
                }
            })
        }

        // The dual-channel row is made visible for every game; its icons are chosen by
        // updateBoostIcons.
        binding.shapeRowBinding.dualChannelContainer.visibility = View.VISIBLE

        // Registered last, after the binding and child fragments exist, because the handlers write
        // to binding.
        EventBus.getDefault().register(this)
    }

    /**
     * Chooses the dual-channel icons: the _r_g / board_rg pair or the _r_r / board_r pair. A
     * non-VIP user gets the first pair when the game's flag and free multi-tunnel are on and the
     * game has dualChannel. Anyone gets it when multi-tunnel is active, Wi-Fi and mobile data are
     * both on, and dualChannel is set. All other cases fall to the second pair.
     */
    fun updateBoostIcons() {
        // A non-VIP user whose free multi-tunnel check fails continues to the shared check below
        // rather than straight to the default.
        if (::game.isInitialized && BoostManager.isFlagEnabled(game.gid)) {
            val userInfo = SubsManager.getUserInfo()
            if (userInfo == null || !userInfo.isVipUser()) {
                if (MultiTunnelBoost.isFreeMultiTunnelEnabled(game.gid) && game.dualChannel) {
                    binding.shapeRowBinding.iconB.setImageDrawable(
                        createStateDrawable(
                            binding.root.context,
                            R.drawable.ic_icon_home_boost_r_g,
                            R.drawable.ic_icon_home_boost_g_g
                        )
                    )
                    binding.shapeRowBinding.imageC.setImageDrawable(
                        AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_icon_boost_board_rg)
                    )
                    return
                }
            }
        }
        if (::game.isInitialized && MultiTunnelBoost.isMultiTunnelActive(game.gid)
            && NetworkUtils.isMobileDataEnabled(AppContextHolder.getContext())
            && NetworkUtils.isWifi(AppContextHolder.getContext())
            && game.dualChannel
        ) {
            binding.shapeRowBinding.iconB.setImageDrawable(
                createStateDrawable(
                    binding.root.context,
                    R.drawable.ic_icon_home_boost_r_g,
                    R.drawable.ic_icon_home_boost_g_g
                )
            )
            binding.shapeRowBinding.imageC.setImageDrawable(
                AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_icon_boost_board_rg)
            )
            return
        }
        // Default pair, also used before game is set.
        binding.shapeRowBinding.iconB.setImageDrawable(
            createStateDrawable(
                binding.root.context,
                R.drawable.ic_icon_home_boost_r_r,
                R.drawable.ic_icon_home_boost_g_r
            )
        )
        binding.shapeRowBinding.imageC.setImageDrawable(
            AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_icon_boost_board_r)
        )
    }

    /**
     * Each tappable row posts its own step to the main thread with a 0 delay instead of running
     * inline: the region row opens the server selection, the dual-channel row the double-assurance
     * switch of the boost suggestions (or the VIP offer in front of it). Any other view is ignored.
     */
    fun runClickAction(view: View) {
        if (view == binding.shapeRowBinding.constraintA) {
            MainThread.postDelayed({ showServerRegions() }, 0)
        } else if (view == binding.shapeRowBinding.dualChannelContainer) {
            // The cast throws if the auth fragment's view is not a BoostAuthListLayout.
            val authList = authFragment.view as BoostAuthListLayout
            MainThread.postDelayed({ DualAssuranceClickListener(authList).onClick(view) }, 0)
        }
    }

    /**
     * Opens the server selection of the boosted game's merge game, where picking another server
     * switches the boost to it. A game that is not one of a merge game's servers has no other
     * server, and nothing opens.
     */
    fun showServerRegions() {
        // takeIf passes the game as the first argument only when isAreaGame is true, and null
        // otherwise. The listener receives the region row as the clicked view.
        RegionClickListener(game.takeIf { it.isAreaGame }, game, this).onClick(binding.shapeRowBinding.constraintA)
    }

    /**
     * All four callbacks do the same thing, so the row follows the main layout whether the
     * transition is started, moving, completed or triggered.
     */
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
        syncProgress(motionLayout)
    }

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        syncProgress(motionLayout)
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        syncProgress(motionLayout)
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
        syncProgress(motionLayout)
    }

    fun syncProgress(motionLayout: MotionLayout) {
        // Other MotionLayouts reporting to this listener are ignored.
        if (motionLayout == binding.motionLayout) {
            binding.shapeRowBinding.motionRoot.setProgress(motionLayout.progress)
        }
    }

    /**
     * Reveals one row of the dual line. Its two icons and text fade to full alpha after delay ms
     * over duration ms, so delay 200 and duration 300 finish at 500 ms. With status vip_required
     * they keep their alpha. In every matched case the row's Lottie animation is hidden, and the
     * three rows other than constraintA also get the arrow icon. A container matching none of the
     * four rows changes nothing.
     */
    fun animateContainer(
        container: View,
        delay: Long,
        duration: Long,
        status: String
    ) {
        val dualLine = binding.shapeRowBinding
        if (container == dualLine.constraintA) {
            if (status != "vip_required") {
                dualLine.imageA
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.imageB
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.textA
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
            }
            dualLine.animationA.visibility = View.INVISIBLE
        } else if (container == dualLine.dualChannelContainer) {
            if (status != "vip_required") {
                dualLine.iconB
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.imageC
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.textC
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
            }
            dualLine.animationB.visibility = View.INVISIBLE
            dualLine.imageD.setImageResource(R.drawable.ic_arrow_right_shape)
        } else if (container == dualLine.constraintD) {
            if (status != "vip_required") {
                dualLine.imageH
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.imageI
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.textE
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
            }
            dualLine.animationD.visibility = View.INVISIBLE
            dualLine.imageJ.setImageResource(R.drawable.ic_arrow_right_shape)
        } else if (container == dualLine.constraintC) {
            if (status != "vip_required") {
                dualLine.imageE
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.imageF
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
                dualLine.textD
                    .animate()
                    .alpha(1.0f)
                    .setStartDelay(delay)
                    .setDuration(duration)
                    .start()
            }
            dualLine.animationC.visibility = View.INVISIBLE
            dualLine.imageG.setImageResource(R.drawable.ic_arrow_right_shape)
        }
    }

    override fun onPause() {
        // Stopping the ticker and the countdown here means no label update or game launch happens
        // while paused. The button text is reset because a cancelled timer never reaches onFinish.
        MainThread.removeCallbacks(timerRunnable)
        countDownTimer?.cancel()
        binding.actionButton1.text = getString(R.string.startBoost)
        super.onPause()
    }

    /**
     * Chooses one launch target in this order: an app whose package name is viewModel.accountName,
     * then a link in viewModel.serverName, then the game itself, the last only when called from
     * the finished countdown. With accountName null, serverName a link and fromCountDownFinished
     * true, only the link opens.
     */
    fun launchGame(fromCountDownFinished: Boolean) {
        if (viewModel.accountName != null) {
            // getLaunchIntentForPackage returns null for a package that is not installed or has no
            // launcher activity, and then nothing starts.
            requireContext().packageManager.getLaunchIntentForPackage(viewModel.accountName!!)
                ?.let {
                    // Adds a boolean extra to the launch. REORDER_TO_FRONT brings an already
                    // running activity of that task forward instead of starting a new one.
                    it.putExtra("5a49adfd9d069fed94fef3c390704de1", true)
                    it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    ActivityUtils.startActivitySafely(requireActivity(), it)
                }
        } else if (StringUtils.isLink(viewModel.serverName)) {
            // A link the scheme router does not handle opens in the in-app WebView with an empty
            // title.
            if (!SchemeRouter.openLink(requireActivity(), viewModel.serverName)) {
                WebViewActivity.launchWithTitle(activity, "", viewModel.serverName)
            }
            // Cleared so a later call does not open the same link again.
            viewModel.serverName = null
        } else if (fromCountDownFinished) {
            val activity = activity
            val game = game
            try {
                // Any Throwable is printed, reported and shown as a toast, so a failed start does
                // not end the panel.
                GameLauncher.launchOrSelectGame(activity, game, false, true)
            } catch (t: Throwable) {
                t.printStackTrace()
                SentryReporter.report(t)
                ToastUtils.showToast(R.string.enterGameFailed)
            }
        }
    }

    /**
     * Runs only for a game boosted before, per the has_been_boosted_<gid> preference; otherwise it
     * returns at once and callback never runs. The timer lasts 3 s with a tick each second,
     * showing the seconds left on the start button. When it finishes, launchGame runs if the
     * fragment is still resumed, and callback runs whenever the fragment is still attached.
     */
    fun startCountdown(callback: () -> Unit) {
        if (!AppPrefs.getPreferences().getBoolean("has_been_boosted_${game.gid}", false)) return
        countDownTimer = object : CountDownTimer(3_000L, 1_000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // The fragment may be detached while the timer runs, and getString would then
                // throw.
                if (context == null) return
                val locale = Locale.ENGLISH
                // Counts whole seconds left, formatted with English digits: 2400 ms left gives 2,
                // and the button reads the start label followed by (2s).
                val seconds =
                    NumberFormat.getInstance(locale).format((millisUntilFinished / 1000).toInt())
                val text = getString(R.string.startBoost) + String.format(locale, "(%ss)", seconds)
                binding.actionButton1.text = text
            }

            override fun onFinish() {
                if (context == null) return
                if (isResumed) {
                    launchGame(fromCountDownFinished = true)
                }
                binding.actionButton1.text = getString(R.string.startBoost)
                callback()
            }
        }.start()
    }

    companion object {

        /**
         * Builds a selector that shows pressedDrawableRes while pressed and normalDrawableRes
         * otherwise.
         */
        fun createStateDrawable(
            context: Context,
            normalDrawableRes: Int,
            pressedDrawableRes: Int
        ): StateListDrawable = StateListDrawable().apply {
            addState(
                intArrayOf(
                    android.R.attr.state_pressed
                ),
                AppCompatResources.getDrawable(context, pressedDrawableRes)
            )

            // StateListDrawable uses the first matching entry, and the empty state set matches
            // every state, so this default must come after the pressed entry.
            addState(
                intArrayOf(),
                AppCompatResources.getDrawable(context, normalDrawableRes)
            )
        }

        /**
         * Asks whether to stop boosting this game; onConfirmed runs only when the user confirms,
         * and cancelling leaves the panel as it is.
         */
        fun confirmClose(fragment: BoostPanelFragment, onConfirmed: () -> Unit) {
            val dialog = GbAlertDialog(fragment.requireContext())
            dialog.setMessage(R.string.acc_stop_confirm)
            dialog.setPositiveButton(R.string.wireEnd, object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    onConfirmed()
                }
            })
            dialog.setNegativeButton(R.string.cancel, null)
            dialog.show()
        }

        /**
         * Uses the resource name, so a layout mismatch reports which view is missing.
         */
        private fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }
}
