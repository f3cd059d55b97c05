/*
 * Runs the boost screen for one game. onCreate reads the game, registers the EventBus receiver and
 * the two result launchers, and observes the shared view model. When the state becomes BOOSTING,
 * prepareVpn obtains VPN permission (or shows an overlay or cancel prompt), and startBoost may
 * show a mobile-data or other-game dialog before sending AccRequest. The response is stored in the
 * view model and handed to StartBoostAction on a background thread. startVpnBoost builds a
 * BoostConfig from the fragment's speed-test fields and starts BoostKit behind a 10 s timeout, and
 * BoostListener carries the remote process callbacks back. The public result fields are shared
 * between the companion helpers, the listener and the observer, and must be filled in before
 * startVpnBoost reads them.
 */
package app.boost.ui

import android.app.Activity

import analytics.AnalyticsReporter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostController
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostUtils
import app.boost.ui2.CancelClickListener
import app.boost.ui2.ConnectivityProbe
import app.boost.ui2.ConnectivityUtils
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.ErrorFeedbackClickListener
import app.boost.ui2.FeatureSwitches
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.MainHandler
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.NetworkMonitor
import app.boost.ui2.SpeedTestSelector
import app.boost.ui2.SubscriptionCallback
import app.boost.ui2.SubscriptionResultEvent
import app.boost.ui2.ToastUtils
import app.boost.ui2.ViewClickAction
import app.subscription.DialogCancelListener
import app.subscription.ResultCallback
import com.appsflyer.AppsFlyerLib
import com.sybetro.BoostKit
import com.sybetro.model.BoostConfig
import com.sybetro.model.Code
import com.sybetro.model.GameId
import com.sybetro.model.TLS
import com.sybetro.model.TProxyEchoData
import com.sybetro.process.OnRemoteBoostListener
import com.sybetro.process.model.BoostData
import com.sybetro.task.BaseSpeedTestTask
import com.sybetro.task.SpeedTestTask
import com.sybetro.utils.NativeUtils
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.boost.BoostFailedLog
import com.melviza.booster.model.log.boost.BoostStartLog
import com.melviza.booster.model.log.boost.BoostSuccessLog
import com.melviza.booster.model.log.boost.logDisableProcessBoostDueToRoot
import com.melviza.booster.model.log.boost.logTProxyConnect
import com.melviza.booster.model.log.boost.logVpnDenyTime
import com.melviza.booster.model.log.effect.BoostDetailStayTimeLog
import com.melviza.booster.model.log.permission.AuthorityLogFactory
import com.melviza.booster.model.response.AccResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.ScreenObscuredActivity
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.dialog.GbAlertDialog
import events.StopBoostEvent
import events.VpnDestroyEvent
import com.android.volley.VolleyError
import java.lang.ref.WeakReference
import androidx.activity.result.contract.ActivityResultContract
import java.util.Locale
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.EventLogger
import app.log.Logger2
import app.net.options.GbResponseHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.system.ActivityLauncher
import app.system.AppContextHolder
import app.system.AndroidVersion as AppVersion
import app.system.NetworkUtils
import app.system.DataValidator as StringHelper
import boost.callback.BoostListenerHub
import boost.callback.BoostStageListener as BoostServiceCallback
import app.acc.AccRequest
import app.install.InstallerAllowList
import app.speedtest.UdpSpeedTest
import com.ps.speedometer.model.BaseResult
import app.ui.TaskRunnable as BoostSuccessTask
import kotlin.concurrent.thread
import probe.ProbeMode as TracerouteProtocol
import com.ps.booster.traceroute.TraceRoute as TracerouteTask
import app.subscription2.AccelerateViewModel
import app.subscription2.BoostState
import listener.ViewClickListener

/**
 * The workflow of boost commands
 * 1. Using speed test to get an IP
 * 2. Carry the IP to the Proxy, Proxy will boost
 *
 * Fragment to boost any game
 */
class BoostFragment : BaseFragment() {

    /**
     * These helpers take the fragment as a parameter instead of using this, and they read and
     * write its public fields (speedTestResults, activeResult, nodeResults, viewModel) from
     * outside. Paths that reach requireActivity or requireContext need an attached fragment.
     */
    companion object {
        /**
         * A boost fragment for the game, with the boost type it reads in onCreate ("game", "type").
         */
        @JvmStatic
        fun newInstance(game: Game, boostType: Int): BoostFragment {
            // The arguments are set before the instance is returned. onCreate reads "game" with
            // !!, so a fragment created any other way without that key fails there. "type" falls
            // back to the field's initial 0.
            return BoostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("game", game)
                    putInt("type", boostType)
                }
            }
        }

        /**
         * Either reports a speed-test failure or builds a BoostConfig from the fragment's results
         * and asks BoostKit to start. Every failure branch logs a BoostFailedLog, and when an
         * activity is attached it shows a dialog through BoostUtils.showBoostError.
         */
        @JvmStatic
        fun startVpnBoost(response: AccResponse, fragment: BoostFragment) {
            // getString needs an attached context, so the progress message is only set when one
            // exists.
            if (fragment.context != null) {
                fragment.viewModel.message.value = fragment.getString(R.string.starting_multi_path)
            }
            // && binds tighter than ||, so the failure path runs when both runners are null, or
            // when the result list is empty whatever the runners are. For example, a running
            // speedTestTask with no results still takes this path.
            if (fragment.speedTestTask == null && fragment.speedometer == null || fragment.speedTestResults.isEmpty()) {
                val errorCode = ErrorCodeManager.ACC_SPEED_TEST_FAILED
                EventLogger.logEvent(
                    BoostFailedLog(errorCode, fragment.game.gid, true, fragment.viewModel.token)
                )
                // randomOrNull gives null for an empty node list, which skips the traceroute.
                // Otherwise one random node is traced over UDP, and the task is kept in
                // tracerouteTask so that onDestroy can stop it.
                val ip = response.acc.randomOrNull()?.ip
                val context = fragment.context
                if (ip != null && context != null) {
                    Logger2.w("BOOST", "Start traceroute: $ip")
                    val task = TracerouteTask(context)
                    task.start(ip, TracerouteProtocol.UDP, TracerouteLogger())
                    fragment.tracerouteTask = task
                }
                Logger2.i("BOOST", "Speed test failed")
                val activity = fragment.activity
                if (activity != null) {
                    // The dialog offers keep waiting, wired to ReconnectClickListener, with
                    // CancelFinishListener(fragment, 1) for cancel. No dialog appears when the
                    // fragment has no activity.
                    BoostUtils.showBoostError(
                        activity,
                        errorCode,
                        fragment.game.gid,
                        fragment.activeResult?.task?.acc?.id,
                        errorCode.desc,
                        R.string.keep_waiting,
                        ReconnectClickListener(fragment),
                        CancelFinishListener(fragment, 1)
                    )
                }
                return
            }
            // From here on, both runners are cleared. A later call to startVpnBoost on this
            // fragment then satisfies the null-pair half of the check above and takes the failure
            // branch, even though results exist.
            BoostController.onBoostError(ErrorCodeManager.ACC_SPEED_TEST_FAILED)
            fragment.speedTestTask = null
            fragment.speedometer = null
            // The list is known to be non-empty here, because the empty case returned above. Its
            // first entry becomes the node the boost starts on.
            fragment.activeResult = fragment.speedTestResults[0]
            // Smart boost when the baseline node scores higher than the selected one
            val baseline = fragment.baselineResult
            // smartBoost stays false when there is no baseline or no loaded config. The comparison
            // is strict: a baseline score of 80 against an active score of 60 gives true, while
            // equal scores give false.
            var smartBoost = false
            if (baseline != null) {
                AppSessionStore.loadConfig()
                val config = AppSessionStore.config?.config
                if (config != null) {
                    // activeResult was assigned from a non-null list element two lines up, so the
                    // !! cannot see null here.
                    smartBoost = BoostUtils.getPingScore(config, baseline) >
                        BoostUtils.getPingScore(config, fragment.activeResult!!)
                }
            }
            // This loop only logs each node's ip, port and calcScore, and changes no state. It
            // reloads the config on every pass.
            for (result in fragment.speedTestResults) {
                val acc = result.task.acc
                if (acc != null) {
                    AppSessionStore.loadConfig()
                    val configResponse = AppSessionStore.config
                    if (configResponse != null) {
                        Logger2.d(
                            "BOOST",
                            "Select routing node " + acc.ip + ":" + acc.port + "(" +
                                BoostUtils.calcScore(configResponse, result, false) + ")"
                        )
                    }
                }
            }
            // The flag is written to the response before the detached check below, so the response
            // keeps it even when the method returns early.
            response.smartBoost = smartBoost
            Logger2.d("BOOST", "Is this intelligent boost: " + response.smartBoost)
            // getString below needs a context, so a detached fragment only gets a toast and
            // nothing else happens.
            if (fragment.context == null) {
                Logger2.i("BOOST", "boost error:not attached to a context")
                ToastUtils.showToast(R.string.boost_error_reboot)
                return
            }
            // RESULT_EMPTY is the code that the fall-through below logs and shows when
            // activeResult or its acc is null. The branch that starts BoostKit returns before
            // reaching it.
            val errorCode = ErrorCodeManager.ACC_SPEED_TEST_RESULT_EMPTY
            BoostController.onBoostError(errorCode)
            val activeResult = fragment.activeResult
            if (activeResult == null) {
                Logger2.i("BOOST", "The speed test result is null")
            } else if (activeResult.task.acc != null) {
                // The force switch wins over the plain one. With both switches on the result is
                // ENABLED, with only mainlink_use_tls on it is ASSURANCE, and with neither it is
                // DISABLED.
                val tls = if (FeatureSwitches.isModuleEnabled("force_mainlink_use_tls")) TLS.ENABLED
                else if (FeatureSwitches.isModuleEnabled("mainlink_use_tls")) TLS.ASSURANCE
                else TLS.DISABLED
                val gameId = fragment.game.gameId
                val enabledForGame = BoostManager.isEnabledFor(fragment.game.gid)
                val installedApps = AppInfoProvider.getInstance().getInstalledApps(fragment.game)
                val appName = fragment.getString(R.string.app_name)
                val disallowedApps = AppSessionStore.getDisallowedApplications()
                // One echo server is picked at random. The value is null when echoConfig or its
                // serverList is missing or empty.
                val echoPing = response.echoConfig?.serverList?.randomOrNull()
                // Defaults to 0 when no percentage has been stored.
                val lastAccPercent = AppSessionStore.getPreferences().getInt("last_acc_percent", 0)
                val tcpChannelUseTls = FeatureSwitches.isModuleEnabled("tcp_channel_use_tls")
                AppSessionStore.loadConfig()
                val enableTcpEncryption = AppSessionStore.config?.enableTcpEncryption == true
                val domainBlackList = AppSessionStore.getDomainBlackList()
                val domainRegexBlackList = AppSessionStore.getDomainRegexStringBlackList()
                // BoostConfig.ipBlackList (IPs routed around the tunnel): no registry of such IPs
                // exists in this version, so none are routed around.
                val registryValues = emptyList<String>()
                // The constructor is positional, so each argument must stay in the order of
                // BoostConfig's parameters. The literal slots (false, null, emptyList(), 5000)
                // take values this fragment does not derive itself.
                val boostConfig = BoostConfig(
                    gameId, enabledForGame, installedApps, appName, disallowedApps, response.account,
                    fragment.speedTestResults, fragment.baselineResult, response.route, response.banlist,
                    response.config, response.ipPortHijacks, response.hosts, response.routeDomains,
                    response.processBoost, response.whiteListBoost, false, response.ping, echoPing,
                    response.tcpIpOverUdpPortRange, response.pseudoBoost, fragment.echoDataMap,
                    response.enableMultiPathAcc, fragment.nodeResults, response.multiPathConfig,
                    response.multiPathFile, response.autoRegionLockConfig, response.smartBoost,
                    response.checkApkSignature, response.dualChannel, response.blockDoT, response.tProxyPings,
                    response.portBlackList, emptyList(), lastAccPercent, tls, 5000, tcpChannelUseTls, null,
                    false, null, emptyList(), null, null, response.boostIconState, enableTcpEncryption,
                    domainBlackList, domainRegexBlackList, registryValues, response.grpConfig
                )
                // The fragment is held through a WeakReference, so remote callbacks that arrive
                // after destruction see null instead of keeping the fragment alive. The listener
                // keeps boostConfig for fetchBoostConfig.
                val listener = BoostListener(WeakReference(fragment), fragment.game, boostConfig)
                fragment.boostListener = listener
                try {
                    // The hub gets the listener before BoostKit.start. The 10000 ms timeout is
                    // posted only after start returns. fetchBoostConfig, onSuccess and onFailure
                    // each remove it, and if none of them runs in time, timeoutRunnable shows
                    // SPROXY_BUSYNESS.
                    BoostListenerHub.listener = listener
                    BoostKit.start(fragment.game.name, BoostServiceCallback())
                    MainHandler.postDelayed(fragment.timeoutRunnable, 10000L)
                    return
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    fragment.boostListener?.onFailure(Code.Boost.START_VPN_SERVICE_FAILED.ordinal, null)
                    return
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    ToastUtils.showToast(R.string.boost_error_tun_null)
                    BoostUtils.stopBoost(fragment.activity)
                    return
                }
            } else {
                Logger2.i("BOOST", "The speed test result acc is null")
            }
            // Reached only when activeResult is null or has no acc. The dialog retries through
            // RetryClickListener and not through the reconnect listener used above.
            EventLogger.logEvent(
                BoostFailedLog(errorCode, BoostUtils.getGidOrNull(fragment.game), fragment.viewModel.token)
            )
            val accId = fragment.activeResult?.task?.acc?.id
            val activity = fragment.activity
            if (activity != null) {
                BoostUtils.showBoostError(
                    activity,
                    errorCode,
                    BoostUtils.getGidOrNull(fragment.game),
                    accId,
                    fragment.getString(R.string.boost_error_system_error),
                    R.string.keep_waiting,
                    RetryClickListener(fragment),
                    CancelFinishListener(fragment, 1)
                )
            }
        }

        /**
         * Logs the failure and shows a dialog whose positive action is
         * ReconnectMainlinkClickListener. requireActivity throws when the fragment is detached.
         * startBoost's request handler uses this for both transport errors and server failures.
         */
        @JvmStatic
        fun reportBoostFailure(fragment: BoostFragment, errorCode: BoostErrorCode) {
            EventLogger.logEvent(
                BoostFailedLog(errorCode, BoostUtils.getGidOrNull(fragment.game), fragment.viewModel.token)
            )
            val accId = fragment.activeResult?.task?.acc?.id
            BoostUtils.showBoostError(
                fragment.requireActivity(),
                errorCode,
                BoostUtils.getGidOrNull(fragment.game),
                accId,
                null,
                R.string.keep_waiting,
                ReconnectMainlinkClickListener(fragment),
                FragmentCancelListener(fragment, 0)
            )
        }

        /**
         * Keeps one node per non-empty group in nodeResults. Each result is scored into
         * frontScore, the group is sorted in place, selectByScoreBuckets filters it with the
         * response's scoreRangeGap, and the first selected entry is kept. If no config is loaded,
         * nodeResults is left empty.
         */
        @JvmStatic
        fun selectNodeResults(
            fragment: BoostFragment,
            response: AccResponse,
            results: List<MutableList<BaseSpeedTestTask.Result>>
        ) {
            val nodeResults = fragment.nodeResults
            // The list is cleared first, so repeated calls replace the nodes instead of adding to
            // them.
            nodeResults.clear()
            AppSessionStore.loadConfig()
            val configResponse = AppSessionStore.config
            if (configResponse != null) {
                for (group in results) {
                    if (group.isEmpty()) {
                        continue
                    }
                    for (result in group) {
                        result.frontScore = BoostUtils.calcScore(configResponse, result, true)
                    }
                    group.sortWith(FunctionComparator(FrontScoreComparator, 0))
                    // The selector gets a copy, so any change it makes leaves group alone.
                    // selected[0] relies on the selection of a non-empty group having at least one
                    // element.
                    val selected = SpeedTestSelector.selectByScoreBuckets(ArrayList(group), true, response.config.scoreRangeGap, false)
                    nodeResults.add(selected[0] as BaseSpeedTestTask.Result)
                }
            }
            // The logging thread receives its own copy, so a later clear() on nodeResults does not
            // change what it prints.
            val snapshot = ArrayList(nodeResults)
            thread(name = "PrintTProxyResult", block = SpeedTestLogger(snapshot))
        }
    }

    /**
     * onDestroy cancels it and sets it to null.
     */
    var timer: Timer? = null
    /**
     * Assigned in onCreate from the "game" argument. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var game: Game
    var boostType: Int = 0
    /**
     * Scoped to the activity, so other fragments of the same activity share its message, state,
     * accResponse, token and the connecting and accelerating flags.
     */
    val viewModel: AccelerateViewModel by activityViewModels()
    /**
     * Set by startVpnBoost, or by the BOOSTED fallback in StateObserver. onDestroy clears the hub
     * only when this field is non-null.
     */
    var boostListener: BoostListener? = null

    /**
     * Read by startVpnBoost, which treats an empty list as a speed-test failure and starts on
     * element 0.
     */
    var speedTestResults: ArrayList<BaseSpeedTestTask.Result> = ArrayList()
    val nodeResults: ArrayList<BaseSpeedTestTask.Result> = ArrayList()
    /**
     * Replaced by startVpnBoost and by BoostListener.onSpeedTestResultChanged. Its acc id goes
     * into error dialogs and the success log.
     */
    var activeResult: BaseSpeedTestTask.Result? = null // shall be updated when boosted
    /**
     * Only read in the BOOSTED branch, where its acc id and rearDelay go into BoostSuccessLog,
     * with 0 used when it is null.
     */
    var backupResult: BaseSpeedTestTask.Result? = null
    /**
     * Compared against the active node to set smartBoost, and passed unchanged into BoostConfig.
     */
    var baselineResult: BaseSpeedTestTask.Result? = null
    /**
     * Passed by reference into BoostConfig.
     */
    val echoDataMap = HashMap<String, TProxyEchoData>()

    /**
     * While this is true, a VpnDestroyEvent that arrives when not connecting leaves the activity
     * open.
     */
    var vpnDialogShown = false
    /**
     * Either restored from the saved state or taken as the current elapsedRealtime. onDestroy logs
     * it through BoostDetailStayTimeLog.
     */
    var stayStartTime = -1L
    lateinit var vpnLauncher: ActivityResultLauncher<Intent>
    lateinit var screenObscuredLauncher: ActivityResultLauncher<Unit>
    /**
     * Stamped just before the consent screen launches. onVpnAuthCancelled subtracts it to log how
     * long the user took to deny.
     */
    var vpnRequestTime = 0L
    /**
     * Set to true when the user presses retry in the permission-cancel dialog, and passed to
     * logVpnDenyTime.
     */
    var retryVpn = false
    /**
     * -1 means no attempt has begun. prepareVpn stamps it, the success log subtracts it, and
     * logTProxyConnect runs only when it is above -1.
     */
    var accBeginTime = -1L
    /** elapsedRealtime when the node speed test started (for the time-consuming logs). */
    var startTime = 0L

    var tracerouteTask: TracerouteTask? = null

    // 采用udp测速
    var speedTestTask: SpeedTestTask? = null
    /**
     * onDestroy stops this runner or speedTestTask depending on the
     * enable_speedometer_for_select_node switch.
     */
    var speedometer: UdpSpeedTest<BaseResult>? = null

    val eventReceiver = object {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onAccStopEvent(event: StopBoostEvent) {
            // isAdded is checked first because requireActivity throws when the fragment is
            // detached.
            if (!isAdded || requireActivity().isFinishing) return
            // StopBoostEvent is filtered by gid, while VpnDestroyEvent below reacts for any game.
            if (event.gid != game.gid) return
            // While connecting, the activity closes with the slide-out animation. If a boost is
            // also accelerating, prepareVpn is posted at 0 ms so that it runs after this event
            // handler returns.
            if (viewModel.connecting) {
                requireActivity().finish()
                requireActivity().overridePendingTransition(
                    R.anim.fade_in, R.anim.slide_out_to_bottom
                )
                if (viewModel.accelerating) {
                    Logger2.d("BOOST", "restart boost")
                    MainHandler.postDelayed({ prepareVpn() }, 0L)
                }
            } else {
                requireActivity().finish()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onVpnDestroyEvent(event: VpnDestroyEvent) {
            // There is no gid filter here, so a VPN teardown for any game reaches this screen.
            if (!isAdded || requireActivity().isFinishing) return
            if (viewModel.connecting) {
                requireActivity().finish()
                requireActivity().overridePendingTransition(
                    R.anim.fade_in, R.anim.slide_out_to_bottom,
                )

                // restart booster
                if (viewModel.accelerating) {
                    Logger2.d("BOOST", "restart boost")
                    MainHandler.postDelayed({ prepareVpn() }, 0L)
                }
            } else if (!vpnDialogShown) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Shown when no remote callback removes it within 10 s of BoostKit.start. The positive text 0
     * and the null listener leave only cancel. The catch discards any exception, such as
     * requireActivity throwing once the fragment is detached.
     */
    val timeoutRunnable: Runnable = Runnable {
        // The boost process did not fetch its config in time
        try {
            BoostUtils.showBoostError(
                requireActivity(),
                ErrorCodeManager.SPROXY_BUSYNESS,
                BoostUtils.getGidOrNull(game),
                activeResult?.task?.acc?.id,
                null,
                0, null,
                CancelFinishListener(this, 0)
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Restores the timing fields, reads the arguments, registers the EventBus receiver and the
     * launchers, and starts observing the boost state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, the clock starts now. With a saved bundle, the value written by
        // onSaveInstanceState is used.
        stayStartTime = savedInstanceState?.getLong("stay_start_time")
            ?: SystemClock.elapsedRealtime()
        accBeginTime =
            savedInstanceState?.getLong("acc_begin_time") ?: -1L
        // The !! throws when the "game" argument is missing.
        game = requireArguments().getParcelable<Game>("game")!!
        boostType = requireArguments().getInt("type", boostType)
        // Paired with the unregister call in onDestroy. Registering the same object twice makes
        // EventBus throw.
        EventBus.getDefault().register(eventReceiver)

        // Activity result launchers must be registered before the fragment reaches STARTED, which
        // is why both are set up in onCreate.
        // The consent screen answers with a result code; ResultCallback takes it as a grant flag.
        val vpnResult = ResultCallback(1, this)
        // Only RESULT_OK counts as granted, so any other result code is passed on as false.
        vpnLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            vpnResult.onActivityResult(it.resultCode == Activity.RESULT_OK)
        }

        // The contract is a raw (Java) ActivityResultContract: its input is unused and its
        // output is a DialogResult.
        @Suppress("UNCHECKED_CAST")
        val obscuredContract = ScreenObscuredActivity.ScreenObscuredContract(game.gid)
            as ActivityResultContract<Unit, ScreenObscuredActivity.DialogResult>
        // ScreenObscuredResultCallback receives the DialogResult once ScreenObscuredActivity
        // closes.
        screenObscuredLauncher = registerForActivityResult(obscuredContract, ScreenObscuredResultCallback(this))

        // The observer is tied to the activity's lifecycle and not the fragment's. It runs for
        // every state change while the activity lives, and LiveData delivers the current state as
        // soon as it starts.
        viewModel.state.observe(activity as AppCompatActivity, StateObserver())

    }

    /**
     * BOOSTING logs the start, reports analytics and calls prepareVpn. BOOSTED does the success
     * bookkeeping. Other states do nothing.
     */
    private inner class StateObserver : (BoostState?) -> Unit {

        override fun invoke(state: BoostState?) {
            val fragment = this@BoostFragment
            if (state == BoostState.BOOSTING) {
                // The start log is written only when BoostManager reports no boost already
                // started.
                if (!BoostManager.isBoostStarted()) {
                    val startLog = BoostStartLog.fromType(
                        fragment.game.gid ?: "null",
                        fragment.boostType,
                        fragment.game.isFree()
                    )
                    EventLogger.logEvent(startLog)
                }
                val gid = fragment.game.gid ?: "null"
                // Sent only when AnalyticsReporter is enabled. prepareVpn below runs whether or
                // not it is.
                if (AnalyticsReporter.enabled) {
                    val customData = HashMap<String, Any>()
                    customData["network_type"] = ConnectivityUtils.getActiveNetworkType()
                    customData["enable_dual_channel"] = MultiTunnelBoost.isMultiTunnelActive(gid)
                    customData["wifi_enable"] = NetworkMonitor.lastConnected
                    customData["cellular_enable"] = NetworkUtils.isConnectedOrConnecting(
                        AppContextHolder.context
                    )
                    AppsFlyerLib.getInstance().logEvent(
                        AppContextHolder.context, "af_acc_start", customData
                    )
                }
                fragment.prepareVpn()
            } else if (state == BoostState.BOOSTED) {
                // The success bookkeeping needs an AccResponse. The listener fallback at the end
                // of this branch runs even without one.
                if (fragment.viewModel.accResponse.value != null) {
                    fragment.viewModel.message.value =
                        fragment.getString(R.string.boost_success)
                    AppSessionStore.getPreferences().edit()
                        .putString("last_game", fragment.game.gid).apply()
                    // A null BoostData skips the node statistics and the success log.
                    val boostData = BoostKit.getBoostData(fragment.game.gameId)
                    boostData?.let {
                        fragment.activeResult?.run {
                            // The value is scaled to a percentage before the conversion to Int:
                            // 0.5 becomes 50 and 1.0 becomes 100.
                            it.lossRate = (this.lossRate * 100).toInt()
                            it.ping = this.ping
                            this.task.acc?.run {
                                AppSessionStore.getPreferences().edit()
                                    .putString("last_acc", this.id).apply()
                            }
                            // Both values come from backupResult. The operator id falls back to 0
                            // when there is no backup.
                            val lastAccId = fragment.backupResult?.task?.acc?.id
                            val operatorId = fragment.backupResult?.task?.acc?.rearDelay ?: 0
                            // The success log and the FIRST_BOOST_SUCCESS flag are written only
                            // when the active node has an acc.
                            this.task.acc?.let { acc ->
                                EventLogger.logEvent(
                                    BoostSuccessLog(
                                        fragment.game.gid, acc.id, lastAccId, operatorId,
                                        boostData.ping, ScoreCalculator.computeBoostScore(boostData.ping.toLong()).toInt(),
                                        boostData.lossRate, SystemClock.elapsedRealtime() - fragment.accBeginTime,
                                        if (boostData.remoteDualChannel != "off") MultiTunnelBoost.isMultiTunnelActive(fragment.game.gid) else false,
                                        boostData.enableMultiPathAcc, fragment.viewModel.token
                                    )
                                )
                                AppSessionStore.getPreferences().edit()
                                    .putBoolean("FIRST_BOOST_SUCCESS", true).apply()

                                // && binds tighter than ||. The counter rises when the survey
                                // count is 0, or when it is 1 and the not-interested flag is true,
                                // with true as the default. A count of 2 leaves it unchanged.
                                if (fragment.game.autoSelect) {
                                    val cnt = AppSessionStore.getPreferences()
                                        .getInt("auto_select_survey_show_cnt", 0)
                                    if (cnt == 0 || cnt == 1 && AppSessionStore.getPreferences()
                                            .getBoolean("auto_select_click_not_interested", true)
                                    ) {
                                        val boostCount = AppSessionStore.getPreferences()
                                            .getInt("auto_select_boost_cnt", 0)
                                        AppSessionStore.getPreferences().edit()
                                            .putInt("auto_select_boost_cnt", boostCount + 1)
                                            .apply()
                                    }
                                }
                            }
                        }
                    }
                    val boostResponse = fragment.viewModel.accResponse.value
                    if (boostResponse != null) {
                        // 这里刷新表示已加速成功, 并记录加速成功的节点信息
                        BoostKit.getBoostData(fragment.game.gameId)?.run {
                            val acc = this.acc
                            Logger2.d("BOOST", "Already connected to boost nodes ${acc.ip}:${acc.port}")
                            Logger2.d("BOOST", "More IP exports are:" + acc.operatorIps?.joinToString())
                            Logger2.d(
                                "BOOST",
                                "Boost Total time: ${SystemClock.elapsedRealtime() - fragment.accBeginTime} ms"
                            )

                            // Dual-channel is reported only when the node supports it, the
                            // response's dualChannel is not "off", and MultiTunnelBoost has an
                            // active tunnel for this gid.
                            if (this.sProxySupportDualChannel && boostResponse.dualChannel != "off") {
                                if (MultiTunnelBoost.isMultiTunnelActive(fragment.game.gid)) {
                                    Logger2.d(
                                        "BOOST",
                                        if (boostResponse.dualChannel == "udp")
                                            "This boost enables UDP dual-channel"
                                        else "This boost enables TCP/UDP dual-channel"
                                    )
                                } else {
                                    Logger2.d("BOOST", "This boost does not enable dual-channel")
                                }
                            } else {
                                Logger2.d("BOOST", "This boost does not enable dual-channel")
                            }
                            // Skipped when accBeginTime is still -1, because no attempt start was
                            // recorded.
                            if (fragment.accBeginTime > -1) {
                                logTProxyConnect(
                                    fragment.nodeResults.size,
                                    SystemClock.elapsedRealtime() - fragment.accBeginTime,
                                    ConnectivityUtils.getActiveNetworkType(),
                                    fragment.game.gid,
                                    fragment.game.autoSelect
                                )
                            }
                        }

                        // A null gid becomes the string "null", which is then used as a map key.
                        val finalGid = fragment.game.gid ?: "null"
                        val parentGid = fragment.game.getParentMergeGame()?.gid
                        if (AnalyticsReporter.enabled) {
                            AppsFlyerLib.getInstance().logEvent(
                                AppContextHolder.context,
                                "acc_success",
                                null
                            )

                            AppSessionStore.loadSetup()
                            AppSessionStore.setup?.run {
                                // The game's own gid is looked up first. The parent merge game's
                                // entry is used when the own entry is missing or empty. The map
                                // value is logged as the event name, and nothing is logged when
                                // both are empty.
                                if (this.highPayRateGids?.containsKey(finalGid) == true
                                    || this.highPayRateGids?.containsKey(parentGid) == true
                                ) {
                                    var day = this.highPayRateGids?.get(finalGid)
                                    if (day.isNullOrEmpty()) {
                                        day = this.highPayRateGids?.get(parentGid)
                                    }
                                    if (!day.isNullOrEmpty()) {
                                        AppsFlyerLib.getInstance().logEvent(
                                            AppContextHolder.context, day,
                                            null
                                        )
                                    }
                                }
                            }
                        }
                        // Echo starts only when the response carries task ids.
                        if (boostResponse.taskIds.isNotEmpty()) {
                            BoostKit.startBoostedEcho(fragment.game.gid, boostResponse.taskIds)
                        }
                    }
                }
                // When this instance has no listener, one with a null config is installed, so its
                // fetchBoostConfig returns null while its other callbacks still work.
                if (fragment.boostListener == null) {
                    val boostListener = BoostListener(
                        WeakReference(fragment), fragment.game, null
                    )
                    fragment.boostListener = boostListener
                    BoostListenerHub.listener = boostListener
                }
            }
        }
    }

    /**
     * The switch picks which runner to stop, the same way the runner was chosen. The timer, the
     * timeout, the receiver, the traceroute and the hub are cleared, and the stay time is logged.
     */
    override fun onDestroy() {
        if (FeatureSwitches.isModuleEnabled("enable_speedometer_for_select_node")) {
            speedometer?.stopReceivers()
            speedometer = null
        } else {
            if (speedTestTask?.isRunning() == true) {
                speedTestTask?.stop()
            }
            speedTestTask = null
        }
        timer?.cancel()
        timer = null

        // Removing the timeout keeps it from firing after destruction.
        MainHandler.removeCallbacks(timeoutRunnable)
        EventBus.getDefault().unregister(eventReceiver)
        EventLogger.logEvent(BoostDetailStayTimeLog(game.gid ?: "null", stayStartTime))
        tracerouteTask?.stop()
        // The hub is cleared only when this fragment created a listener.
        if (boostListener != null) BoostListenerHub.listener = null
        viewModel.accelerating = false
        super.onDestroy()
    }

    /**
     * Both times are saved so that onCreate can restore them after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("stay_start_time", stayStartTime)
        outState.putLong("acc_begin_time", accBeginTime)
    }

    /**
     * Passes two dialog gates and then sends AccRequest. Each dialog returns early, and its
     * positive action restarts the flow.
     */
    fun startBoost() {
        viewModel.message.value = getString(R.string.starting_dual_channel)
        val isUsingMobileData =
            AppSessionStore.getPreferences().getBoolean("is_using_mobile_network", false)
        // The prompt appears only on mobile data (a network but not Wi-Fi), and only until the user
        // picks carry on, which stores the choice.
        if (NetworkMonitor.lastAvailable && !NetworkMonitor.lastConnected && !isUsingMobileData) {
            Logger2.d(
                "BOOST",
                "Attempt to obtain the boost configuration under the mobile network, and a prompt is displayed"
            )
            val msg: String = getString(R.string.boost_with_mobile_network)
            // Carry on stores the choice and re-enters through prepareVpn, which checks VPN
            // permission again before startBoost.
            val next: ViewClickListener = object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    AppSessionStore.getPreferences().edit().putBoolean(
                        "is_using_mobile_network", true
                    ).apply()
                    prepareVpn()
                }
            }
            val listener = FragmentCancelListener(this, 1)
            GbAlertDialog(requireContext()).run {
                setMessage(msg)
                setPositiveButton(R.string.carry_on, next)
                setOnCancelListener(listener)
                setNegativeButton(R.string.cancel, CancelClickListener(listener, this))
                show()
            }
            return
        }
        // The gate passes when no game is active or when the active game is this one.
        val activeGid = BoostManager.getActiveGid()
        if (activeGid != game.gid && activeGid != null) {
            Logger2.w(
                "BOOST",
                "Don't support multi-open boost then display switch game boost dialog"
            )
            val msg: String = getString(R.string.remove_all_boosted_before_bg_boost)
            val next: ViewClickListener =
                BoostStartClickListener(activeGid, this)
            val listener = DebugCancelListener(this)
            GbAlertDialog(requireContext()).run {
                setMessage(msg)
                setPositiveButton(R.string.disconnect_and_continue, next)
                setOnCancelListener(listener)
                setNegativeButton(R.string.cancel, CancelClickListener(listener, this))
                show()
            }
            return
        }
        // The request carries the gid and whether multi-tunnel is active. The handler below
        // receives success, transport error or server failure.
        val request = AccRequest(
            game.gid,
            MultiTunnelBoost.isMultiTunnelActive(game.gid),
            object : GbResponseHandler<GbNetworkResponse>() {
                override fun handleSuccess(response: GbNetworkResponse) {
                    // The cast assumes the success payload is an AccResponse. Any other type
                    // throws ClassCastException.
                    val boostResponse = response as AccResponse
                    BoostController.onBoostError(ErrorCodeManager.ACC_REGION_NOT_SUPPORT)
                    // signature verification
                    if (!boostResponse.processBoost) {
                        Logger2.d(
                            "BOOST",
                            "Process boost is not enabled, and signature verification is not required"
                        )
                    } else if (!boostResponse.checkApkSignature) {
                        Logger2.d("BOOST", "Server configuration skip verification signature")
                    } else {
                        if (boostResponse.processBoost && NativeUtils.checkDeviceRoot()) {
                            Logger2.w("BOOST", "The device is rooted, turn off process boost")
                            logDisableProcessBoostDueToRoot(game.gid)
                            boostResponse.processBoost = false
                        }
                        if (boostResponse.processBoost) {
                            Logger2.d("BOOST", "Allow process boost")
                        } else {
                            Logger2.w("BOOST", "Turn off process boost")
                            // Removing through the iterator avoids
                            // ConcurrentModificationException. For example, domains [".*",
                            // "a.com"] become ["a.com"].
                            val iterator = boostResponse.routeDomains.iterator()
                            while (iterator.hasNext()) {
                                val rd = iterator.next()
                                if (rd.domain == ".*") {
                                    Logger2.w("BOOST", "Remove .* mixed boost rule")
                                    iterator.remove()
                                }
                            }
                        }
                    }
                    if (boostResponse.clientIP != null) {
                        Logger2.d(
                            "BOOST",
                            "Public IP is " + boostResponse.clientIP + "/" + Locale.getDefault().country
                        )
                    } else {
                        Logger2.i("BOOST", "Obtaining public IP failure")
                    }
                    // The response is published before the worker thread starts, so the BOOSTED
                    // branch and startVpnBoost can read it.
                    viewModel.accResponse.value = boostResponse
                    thread(name = "TProxy-getIPData", block = StartBoostAction(boostResponse, this@BoostFragment))
                }

                // Shows the failure dialog and launches ConnectivityProbe in a new IO scope. That
                // coroutine is not tied to the fragment's lifecycle.
                override fun handleError(error: VolleyError) {
                    error.printStackTrace()
                    reportBoostFailure(this@BoostFragment, ErrorCodeManager.ACCREQUEST_ERROR)
                    CoroutineScope(Dispatchers.IO).launch(block = ConnectivityProbe(2, null) as (suspend CoroutineScope.() -> Unit))
                }

                override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
                    // The status must equal "invalid region" exactly. Only that case closes the
                    // activity with a toast. Any other failure shows the reconnect dialog.
                    if ("invalid region" == response.status) {
                        val errorCode = ErrorCodeManager.ACC_REGION_NOT_SUPPORT
                        EventLogger.logEvent(
                            BoostFailedLog(
                                errorCode,
                                game.gid ?: "null", viewModel.token
                            )
                        )
                        ToastUtils.showToast(R.string.invalid_region)
                        requireActivity().finish()
                        return false
                    } else {
                        reportBoostFailure(
                            this@BoostFragment,
                            ErrorCodeManager.ACCREQUEST_FAILED
                        )
                    }
                    return false
                }
            }
        )
        sendRequest(request)
    }

    /**
     * OnRemoteBoostListener.Stub is an AIDL binder stub, so calls from the remote process arrive
     * on binder threads. onSuccess and onFailure therefore hand their work to MainHandler.
     */
    class BoostListener(
        val fragmentRef: WeakReference<BoostFragment?>, val game: Game, val booster: BoostConfig?
    ) : OnRemoteBoostListener.Stub() {
        /**
         * Holds the last descriptor handed out. It is closed before the next write and on success
         * or failure.
         */
        private var pendingConfigFd: ParcelFileDescriptor? = null

        /**
         * Removes the timeout, because the config was fetched in time, closes the previous
         * descriptor and writes a new one. It returns null when there is no config, as with the
         * BOOSTED fallback listener, or when the write fails.
         */
        override fun fetchBoostConfig(): ParcelFileDescriptor? {
            MainHandler.removeCallbacks(fragmentRef.get()?.timeoutRunnable)
            pendingConfigFd?.close()
            pendingConfigFd = booster?.writeToFile()
            if (pendingConfigFd == null) {
                Logger2.i("BOOST", "boost config failed to write to file")
            }
            return pendingConfigFd
        }

        /**
         * The game is marked boosted before BoostSuccessTask is posted, so that task runs with
         * BoostManager already updated.
         */
        override fun onSuccess(data: BoostData) {
            val fragment = fragmentRef.get()
            MainHandler.removeCallbacks(fragment?.timeoutRunnable)
            pendingConfigFd?.close()
            // Adding the boosted game to BoostManager when process boost process is successful.
            BoostManager.markBoosted(game)
            MainHandler.postDelayed(BoostSuccessTask(10, this), 0L)
        }

        /**
         * startVpnBoost also calls this directly when BoostKit.start throws, so it can run on the
         * caller's thread as well as on a binder thread.
         */
        override fun onFailure(errCode: Int, desc: String?) {
            val fragment = fragmentRef.get()
            MainHandler.removeCallbacks(fragment?.timeoutRunnable)
            pendingConfigFd?.close()
            MainHandler.postDelayed(BoostErrorHandler(this, errCode, desc), 0L)
        }

        /**
         * Inside run, this is the fragment and the right-hand activeResult is the parameter. The
         * fragment's field is replaced with the remote node, or with null.
         */
        override fun onSpeedTestResultChanged(game: GameId, activeResult: BaseSpeedTestTask.Result?) {
            Logger2.d(
                "BOOST",
                StringBuilder().append("VPN Process node changed:")
                    .append(activeResult?.task?.acc?.ip)
                    .toString()
            )
            fragmentRef.get()?.run {
                this.activeResult = activeResult
            }
        }

        /**
         * Stops the boost and closes the activity. finish is skipped when the fragment is
         * detached.
         */
        class StopBoostClickListener(private val fragment: BoostFragment) : ViewClickListener() {
            override fun onViewClick(v: View) {
                BoostUtils.stopBoost(fragment.activity)
                fragment.activity?.finish()
            }
        }

        class StopBoostAction(private val fragment: BoostFragment) : () -> Unit {
            override fun invoke() {
                BoostUtils.stopBoost(fragment.activity)
                fragment.activity?.finish()
            }
        }

        /**
         * Returns early when detached. Otherwise it stops the boost and finishes first. boostType
         * 25 posts a SubscriptionResultEvent and stops there. Any other type relaunches the detail
         * screen only when the result is both successful and subscribed, passing extras from the
         * finishing activity's intent.
         */
        class SubscriptionResultHandler(private val fragment: BoostFragment) : SubscriptionCallback {
            override fun onSubscriptionResult(isSuccess: Boolean, isSubscribed: Boolean) {
                val activity = fragment.activity ?: return
                BoostUtils.stopBoost(activity)
                activity.finish()
                if (fragment.boostType == 25) {
                    EventBus.getDefault().post(SubscriptionResultEvent(10003, isSuccess, isSubscribed))
                    return
                }
                if (isSuccess && isSubscribed) {
                    BoostDetailActivity2.Launcher.start(
                        activity,
                        fragment.game,
                        activity.intent?.getStringExtra("launch_package"),
                        activity.intent?.getStringExtra("boost_jump_url"),
                        activity.intent?.getStringExtra("boost_source"),
                        fragment.boostType
                    )
                }
            }
        }

    }

    /**
     * Stops the boost without finishing the activity, unlike StopBoostAction.
     */
    class StopBoostTask(private val fragment: BoostFragment) : () -> Unit {
        override fun invoke() {
            BoostUtils.stopBoost(fragment.activity)
        }
    }

    /**
     * accBeginTime is stamped before the context check, so even a detached call resets the attempt
     * start.
     */
    fun prepareVpn() {
        accBeginTime = SystemClock.elapsedRealtime()
        if (context == null) {
            Logger2.i("BOOST", "prepareVpn called, but fragment not attached to a context")
            return
        }
        // A running VPN already holds permission, so the consent step is skipped.
        if (BoostKit.isVpnRunning()) {
            startBoost()
            return
        }
        try {
            BoostController.onBoostError(ErrorCodeManager.START_VPN_FAILED)
            // When forceEnabled is set on VPN_PERMISSION_CANCEL, the cancellation flow runs
            // without asking the system.
            if (ErrorCodeManager.VPN_PERMISSION_CANCEL.forceEnabled) {
                onVpnAuthCancelled()
                return
            }
            // VpnService.prepare returns null when this app already has consent. Otherwise it
            // returns the consent intent.
            val intent = VpnService.prepare(context)
            if (intent == null) {
                // VPN permission is already granted
                startBoost()
            } else {
                // Check for an overlay obscuring the screen
                BoostController.onBoostError(ErrorCodeManager.SCREEN_OBSCURED)
                // A null cached check counts as no overlay, and the consent flow continues.
                val result = InstallerAllowList.cachedCheck
                if (result != null && result) {
                    Logger2.w("BOOST", "Detect the screen floating layer, display prompts")
                    EventLogger.logEvent(
                        BoostFailedLog(
                            ErrorCodeManager.SCREEN_OBSCURED,
                            game.gid ?: "null", viewModel.token
                        )
                    )
                    // The overlay prompt opens without a transition animation.
                    screenObscuredLauncher.launch(Unit)
                    requireActivity().overridePendingTransition(0, 0)
                    return
                }
                vpnRequestTime = SystemClock.elapsedRealtime()
                Logger2.d("BOOST", "Show VPN authorization dialog")
                BoostController.onBoostError(ErrorCodeManager.VPN_INCOMPLETE_FUNCTION)
                EventLogger.logEvent(
                    AuthorityLogFactory.newLog(
                        3,
                        "vpn"
                    )
                )
                // ResultCallback receives the outcome as a grant flag.
                vpnLauncher.launch(intent)
            }
        } catch (e: NullPointerException) {
            Logger2.i(
                "BOOST",
                "NPE exception or state exception occurred when calling VpnService.prepare(this)"
            )
            e.printStackTrace()
            FeedbackReporter.report(e)
            val errCode = ErrorCodeManager.START_VPN_FAILED
            EventLogger.logEvent(
                BoostFailedLog(
                    errCode, BoostUtils.getGidOrNull(game), viewModel.token
                )
            )
            BoostUtils.showBoostError(
                requireActivity(),
                errCode,
                BoostUtils.getGidOrNull(game),
                activeResult?.task?.acc?.id,
                null,
                R.string.keep_waiting,
                object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        prepareVpn()
                    }
                },
                VpnRetryCancelListener(this, 1)
            )
        } catch (e: IllegalStateException) {
            Logger2.i(
                "BOOST",
                "NPE exception or state exception occurred when calling VpnService.prepare(this)"
            )
            e.printStackTrace()
            FeedbackReporter.report(e)
            val errCode = ErrorCodeManager.START_VPN_FAILED
            EventLogger.logEvent(
                BoostFailedLog(
                    errCode, BoostUtils.getGidOrNull(game), viewModel.token
                )
            )
            BoostUtils.showBoostError(
                requireActivity(),
                errCode,
                BoostUtils.getGidOrNull(game),
                activeResult?.task?.acc?.id,
                null,
                R.string.keep_waiting,
                object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        prepareVpn()
                    }
                },
                DialogCancelListener(
                    1, this
                )
            )
        } catch (e: ActivityNotFoundException) {
            Logger2.i("BOOST", "System VPN function is castrated")
            val errCode = ErrorCodeManager.VPN_INCOMPLETE_FUNCTION
            EventLogger.logEvent(
                BoostFailedLog(
                    errCode, BoostUtils.getGidOrNull(game), viewModel.token
                )
            )
            BoostUtils.showBoostError(
                requireActivity(),
                errCode,
                BoostUtils.getGidOrNull(game),
                activeResult?.task?.acc?.id,
                null,
                0,
                null,
                CancelFinishListener(
                    this, 0
                )
            )
        }
    }

    /**
     * Chooses between an Always-on dialog naming the other VPN app and the generic
     * permission-cancel dialog.
     */
    fun onVpnAuthCancelled() {
        Logger2.d("BOOST", "Vpn launch failed because click cancel button")
        EventLogger.logEvent(
            AuthorityLogFactory.newLog(
                5,
                "vpn"
            )
        )
        val boosterId = activeResult?.task?.acc?.id
        val activity = requireActivity()
        val gid = BoostUtils.getGidOrNull(game)
        var alwaysOnAppName: String? = null
        var alwaysOnApp: String? = null
        val token = viewModel.token
        try {
            // When reading the secure setting throws SecurityException, alwaysOnApp stays null and
            // the generic dialog follows.
            alwaysOnApp = Settings.Secure.getString(activity.contentResolver, "always_on_vpn_app")
        } catch (e: SecurityException) {
            Logger2.d("BOOST", "Vpn launch failed and check Always-ON setting failed")
        }
        if (StringHelper.isNotEmpty(alwaysOnApp)) {
            val appInfo = AppInfoProvider.getInstance().getAppInfo(alwaysOnApp, false)
            if (appInfo != null) {
                alwaysOnAppName = appInfo.title
            }
        }
        val errCode = ErrorCodeManager.VPN_ALWAYS_ON_OTHERS
        BoostController.onBoostError(errCode)
        val settingIntent = Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The Always-on dialog needs the app's title, Android Q or later, and a resolvable VPN
        // settings intent. errCode.desc is used as a format string with that title as its
        // argument.
        if (alwaysOnAppName != null && AppVersion.isAtLeastQ() && ActivityLauncher.canResolveIntent(activity, settingIntent)) {
            Logger2.d("BOOST", "Vpn launch failed because $alwaysOnAppName enable Always-ON option")
            EventLogger.logEvent(BoostFailedLog(errCode, gid, token))
            BoostUtils.showBoostError(activity, errCode, gid, boosterId,
                String.format(errCode.desc, alwaysOnAppName), R.string.go_to_settings,
                ViewClickAction(activity, settingIntent, 0), CancelFinishListener(this, 2)
            )
        } else {
            val errorCode = ErrorCodeManager.VPN_PERMISSION_CANCEL
            EventLogger.logEvent(BoostFailedLog(errorCode, game.gid ?: "null", viewModel.token))
            EventLogger.logEvent(AuthorityLogFactory.newLog(0, "vpn_retry"))
            Logger2.d(
                "BOOST",
                "Vpn launch errorCode(" + errorCode.errorCode + ") dialog show"
            )
            // Logs the time since the last vpnRequestTime stamp together with whether this was a
            // retry.
            logVpnDenyTime(SystemClock.elapsedRealtime() - vpnRequestTime, retryVpn)
            val dialogActivity = requireActivity()
            val dialogGid = game.gid ?: "null"
            val desc = errorCode.desc
            // Retry marks retryVpn so that the next deny log records a repeated attempt.
            val retryListener = object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    retryVpn = true
                    Logger2.d("BOOST", "Vpn launch click retry button on errorCode dialog")
                    EventLogger.logEvent(
                        AuthorityLogFactory.newLog(
                            1,
                            "vpn_retry"
                        )
                    )
                    prepareVpn()
                }
            }
            // Stops the boost, then tries the guide URL as a deep link and falls back to
            // WebViewActivity when openLink returns false. Nothing opens when there are no wiki
            // URLs or no guide.
            val solutionListener = object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    BoostUtils.stopBoost(this@BoostFragment.activity)
                    if (v.context != null) {
                        val urls = AppSessionStore.getWikiUrls()
                        if (urls != null) {
                            val url = urls.vpnAuthFailedGuide
                            if (url != null && !DeepLinkHandler.openLink(v.context, url)) {
                                WebViewActivity.launch(v.context, url)
                            }
                        }
                    }
                }
            }
            // Retry is the positive action. The solution action is wrapped in
            // ErrorFeedbackClickListener, cancel goes to VpnRetryCancelListener, and the last
            // argument labels the solution button.
            ErrorCodeManager.displayBoostErrorAlert(
                dialogActivity,
                desc,
                errorCode,
                dialogGid,
                R.string.retry,
                retryListener,
                ErrorFeedbackClickListener(errorCode, dialogGid, boosterId, solutionListener),
                VpnRetryCancelListener(this, 1),
                R.string.vpn_auth_failed_solution
            )
        }
    }

}
