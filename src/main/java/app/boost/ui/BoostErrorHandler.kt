/*
 * Turns a boost failure, given as an ordinal of Code.Boost, into a logged event and a user-facing
 * response on the boost screen. When run, it first confirms the fragment from the listener's weak
 * reference is still attached and its activity is not finishing. Most failure codes record a
 * BoostFailedLog and show an error dialog; each code gets its own pair of retry and cancel
 * listeners bound to the fragment. Main-link failures also report two codes to BoostController,
 * and for non-timeout cases they fire an asynchronous TLS probe at the failed node. Any other code
 * either opens a VIP upsell dialog, depending on MultiTunnelBoost.newUserBoostFlow, or shows a
 * toast, stops the boost and closes the activity.
 */
package app.boost.ui

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.boost.ui2.AllowAllHostnameVerifier
import app.boost.ui2.BoostController
import app.boost.ui2.BoostUtils
import util.ContextUtils
import app.boost.ui2.MainlineTlsCallListener
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.SubscriptionCallbackAdapter
import app.boost.ui2.SubscriptionResultHandler
import app.boost.ui2.ToastUtils
import app.boost.ui2.TrustAllCertificatesManager
import app.boost.ui2.UserInfoManager
import app.boost.ui2.VipTrialGuideDialog
import app.event.BoostStatusEvent
import org.greenrobot.eventbus.EventBus
import okhttp3.OkHttpClient
import okhttp3.Request
import app.log.EventLogger
import app.log.Logger2
import network.NetworkHolder
import app.pay.SubscriptionManager
import app.subscription.DialogCancelHandler
import kotlin.jvm.internal.Ref
import auth.AuthRequest
import com.sybetro.model.Code
import com.melviza.booster.R
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.boost.BoostFailedLog
import dialog.ForceVipDialog
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * Runnable that holds a failure to be shown later: boostIndex is an ordinal into
 * Code.Boost.values(), and message is free text that is only written to the log for codes with no
 * dedicated branch. The fragment is read from outer.fragmentRef each time run executes, so the
 * handler does nothing once the fragment has been collected.
 */
class BoostErrorHandler(
    val outer: BoostFragment.BoostListener,
    val boostIndex: Int,
    val message: String?
) : Runnable {

    /**
     * Each branch reads game, viewModel.token, activeResult and boostType from the fragment at
     * call time, not when the handler was built.
     */
    override fun run() {
        val fragment = outer.fragmentRef.get()
        // The order of the checks matters: null and isAdded are tested before requireActivity,
        // which throws IllegalStateException when the fragment is detached.
        if (fragment == null || !fragment.isAdded || fragment.requireActivity().isFinishing) {
            return
        }
        // boostIndex must be a valid ordinal; a value below zero or at least values().size throws
        // ArrayIndexOutOfBoundsException here, before anything is shown.
        val boost = Code.Boost.values()[boostIndex]
        when (boost) {
            // The first six dedicated branches follow one pattern: log a BoostFailedLog carrying
            // the error code, gid and token, then show the dialog with the same code; gid and
            // failedServerId become null when there is no game gid or active result.
            Code.Boost.DIVIDER_ERROR -> {
                var errorCode = ErrorCodeManager.RUN_DIVIDER_FAILED
                EventLogger.logEvent(
                    BoostFailedLog(
                        errorCode,
                        BoostUtils.getGidOrNull(fragment.game),
                        fragment.viewModel.token
                    )
                )
                // The "keep waiting" button is wired to RetryClickListener, and dismissing the
                // dialog goes to VpnRetryCancelListener with argument 0.
                BoostUtils.showBoostError(
                    fragment.requireActivity(),
                    errorCode,
                    gid = BoostUtils.getGidOrNull(fragment.game),
                    failedServerId = fragment.activeResult?.task?.acc?.id,
                    positiveBtn = R.string.keep_waiting,
                    positiveClick = RetryClickListener(fragment),
                    onCancel = VpnRetryCancelListener(fragment, 0)
                )
            }
            // The info log is written before the failure event, so both appear for this code.
            Code.Boost.START_VPN_SERVICE_FAILED -> {
                Logger2.info("BOOST", "Add routing failure")
                var errorCode = ErrorCodeManager.START_VPNSERVICE_FAILED
                EventLogger.logEvent(
                    BoostFailedLog(
                        errorCode,
                        BoostUtils.getGidOrNull(fragment.game),
                        fragment.viewModel.token
                    )
                )
                BoostUtils.showBoostError(
                    fragment.requireActivity(),
                    errorCode,
                    gid = BoostUtils.getGidOrNull(fragment.game),
                    failedServerId = fragment.activeResult?.task?.acc?.id,
                    positiveBtn = R.string.keep_waiting,
                    positiveClick = ActionClickListener2(fragment),
                    onCancel = ActivityRefreshCancelListener(fragment)
                )
            }
            // This branch and VPN_ESTABLISH_ERROR repeat the attachment check inside the branch
            // and are the only ones that set vpnDialogShown.
            Code.Boost.MIUI_ERROR -> {
                if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
                    var errorCode = ErrorCodeManager.MIUI9_TEST_VERSION
                    EventLogger.logEvent(
                        BoostFailedLog(
                            errorCode,
                            BoostUtils.getGidOrNull(fragment.game),
                            fragment.viewModel.token
                        )
                    )
                    // No positiveBtn is passed here, so only the cancel path,
                    // ActivityCancelListener, is bound.
                    BoostUtils.showBoostError(
                        fragment.requireActivity(),
                        errorCode,
                        gid = BoostUtils.getGidOrNull(fragment.game),
                        failedServerId = fragment.activeResult?.task?.acc?.id,
                        onCancel = ActivityCancelListener(fragment, 0)
                    )
                    // The flag is set only after showDialog returns, so it is true only when the
                    // dialog was requested.
                    fragment.vpnDialogShown = true
                }
            }
            Code.Boost.VPN_ESTABLISH_ERROR -> {
                if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
                    var errorCode = ErrorCodeManager.VPN_ESTABLISH_FAILED
                    EventLogger.logEvent(
                        BoostFailedLog(
                            errorCode,
                            BoostUtils.getGidOrNull(fragment.game),
                            fragment.viewModel.token
                        )
                    )
                    BoostUtils.showBoostError(
                        fragment.requireActivity(),
                        errorCode,
                        gid = BoostUtils.getGidOrNull(fragment.game),
                        failedServerId = fragment.activeResult?.task?.acc?.id,
                        positiveBtn = R.string.keep_waiting,
                        positiveClick = SecondaryActionClickListener(fragment),
                        onCancel = ActivityRefreshCancelListenerAlt(fragment)
                    )
                    fragment.vpnDialogShown = true
                }
            }
            // The dialog has only a cancel handler, and a network request is queued next to it.
            Code.Boost.LOGIN_SESSION_ERROR -> {
                var errorCode = ErrorCodeManager.MAINLINK_LOGIN_SESSION_ERROR
                EventLogger.logEvent(
                    BoostFailedLog(
                        errorCode,
                        BoostUtils.getGidOrNull(fragment.game),
                        fragment.viewModel.token
                    )
                )
                BoostUtils.showBoostError(
                    fragment.requireActivity(),
                    errorCode,
                    gid = BoostUtils.getGidOrNull(fragment.game),
                    failedServerId = fragment.activeResult?.task?.acc?.id,
                    onCancel = FinishOrActivityCancelListener(fragment, 0)
                )
                // Queues an AuthRequest with a fresh AuthCallback on the NetworkHolder instance
                // for the fragment's context; it runs independently of whatever the user does with
                // the dialog.
                NetworkHolder.getInstance(fragment.requireContext()).add(AuthRequest(AuthCallback()))
            }
            Code.Boost.LOGIN_SPROXY_OVERLOAD -> {
                var errorCode = ErrorCodeManager.SERVER_OVERLOAD
                EventLogger.logEvent(
                    BoostFailedLog(
                        errorCode,
                        BoostUtils.getGidOrNull(fragment.game),
                        fragment.viewModel.token
                    )
                )
                // Server overload offers no retry button; only CancelActionListener with 0 handles
                // dismissal.
                BoostUtils.showBoostError(
                    fragment.requireActivity(),
                    errorCode,
                    gid = BoostUtils.getGidOrNull(fragment.game),
                    failedServerId = fragment.activeResult?.task?.acc?.id,
                    onCancel = CancelActionListener(0, fragment)
                )
            }
            // Both codes report MAINLINK_LOGIN_NEED_ACCOUNT and then MAINLINK_LOGIN_NEED_VIP to
            // BoostController before any probing or dialog, and both end with the same
            // MAINLINK_RECONNECT_FAILED dialog.
            Code.Boost.MAIN_LINK_OTHER_ERROR, Code.Boost.MAIN_LINK_CONNECT_TIMEOUT -> {
                BoostController.onBoostError(ErrorCodeManager.MAINLINK_LOGIN_NEED_ACCOUNT)
                BoostController.onBoostError(ErrorCodeManager.MAINLINK_LOGIN_NEED_VIP)
                // The probe is skipped on a connect timeout. It runs only for
                // MAIN_LINK_OTHER_ERROR with an active node whose ip is neither null nor empty.
                if (boost != Code.Boost.MAIN_LINK_CONNECT_TIMEOUT) {
                    val result = fragment.activeResult
                    var acc = result?.task?.acc
                    if (acc != null) {
                        if (!result?.task?.acc?.ip.isNullOrEmpty()) {
                            // Probe TLS reachability of the node on port 8989; failures are ignored
                            try {
                                Logger2.debug(
                                    "OTHERS",
                                    "MainLinkTlsAccessibility checkAccessibilityIfNecessary request ${result?.task?.acc?.ip}"
                                )
                                val manager = TrustAllCertificatesManager()
                                // The manager is used twice: it is installed in the SSLContext and
                                // passed again to sslSocketFactory, which OkHttp requires
                                // alongside the factory.
                                val sslContext = SSLContext.getInstance("SSL")
                                sslContext.init(
                                    null,
                                    arrayOf<TrustManager>(manager),
                                    SecureRandom()
                                )
                                val request = Request.Builder()
                                    .url("https://${result?.task?.acc?.ip}:8989/")
                                    .header(
                                        "User-Agent",
                                        "gearup-booster/1.748"
                                    )
                                    .build()
                                // The uptime timestamp and the ip/port pairs are handed to
                                // MainlineTlsCallListener. The ip falls back to "" and the port to
                                // 0 so that each Pair holds a non-null Any.
                                val beforeTs = SystemClock.uptimeMillis()
                                val extra = arrayOf<Pair<String, Any>>(
                                    Pair("ip", result?.task?.acc?.ip ?: ""),
                                    Pair("port", result?.task?.acc?.port ?: 0)
                                )
                                // enqueue returns at once and the response arrives on OkHttp's
                                // threads. The error dialog below is therefore shown without
                                // waiting for the probe, and any Throwable from SSL setup or
                                // Request.Builder.url (for example a malformed host) is swallowed
                                // so that the dialog still appears.
                                OkHttpClient.Builder()
                                    .sslSocketFactory(sslContext.socketFactory, manager)
                                    .hostnameVerifier(AllowAllHostnameVerifier())
                                    .build()
                                    .newCall(request)
                                    .enqueue(MainlineTlsCallListener(beforeTs, extra))
                            } catch (th: Throwable) {
                            }
                        }
                    }
                }
                // This point is reached for both main-link codes, whether or not a probe was
                // started.
                var errorCode = ErrorCodeManager.MAINLINK_RECONNECT_FAILED
                EventLogger.logEvent(
                    BoostFailedLog(
                        errorCode,
                        BoostUtils.getGidOrNull(fragment.game),
                        fragment.viewModel.token
                    )
                )
                // The retry button goes to ReconnectMainlinkClickListener, and dismissal goes to
                // DialogCancelHandler with 2.
                BoostUtils.showBoostError(
                    fragment.requireActivity(),
                    errorCode,
                    gid = BoostUtils.getGidOrNull(fragment.game),
                    failedServerId = fragment.activeResult?.task?.acc?.id,
                    positiveBtn = R.string.keep_waiting,
                    positiveClick = ReconnectMainlinkClickListener(fragment),
                    onCancel = DialogCancelHandler(2, fragment)
                )
            }
            // Shares the reconnect retry listener with the main-link branch, but dismissal goes to
            // SwitchCancelListener with 0 and no probe or BoostController report happens.
            Code.Boost.MAIN_LINK_TLS_LOGIN_FAILED -> {
                var errorCode = ErrorCodeManager.MAIN_LINK_TLS_LOGIN_FAILED
                EventLogger.logEvent(
                    BoostFailedLog(
                        errorCode,
                        BoostUtils.getGidOrNull(fragment.game),
                        fragment.viewModel.token
                    )
                )
                BoostUtils.showBoostError(
                    fragment.requireActivity(),
                    errorCode,
                    gid = BoostUtils.getGidOrNull(fragment.game),
                    failedServerId = fragment.activeResult?.task?.acc?.id,
                    positiveBtn = R.string.keep_waiting,
                    positiveClick = ReconnectMainlinkClickListener(fragment),
                    onCancel = SwitchCancelListener(fragment, 0)
                )
            }
            else -> {
                // Every remaining code ends here; a null message is logged as the text "null".
                Logger2.info(
                    "BOOST",
                    "boost failed: code = $boost, message = $message"
                )
                // The status event is posted before either upsell flow is checked, so subscribers
                // get it even when a dialog takes over below.
                if (boost == Code.Boost.LIMIT_STATUS_VIP_REQUIRED || boost == Code.Boost.LIMIT_STATUS_ACCOUNT_REVOKED) {
                    EventBus.getDefault().post(BoostStatusEvent(fragment.game))
                }
                // Flow 1 acts only for LIMIT_STATUS_VIP_REQUIRED with a non-null activity and a
                // known non-VIP user. In every other case it falls through to the flow 2 check and
                // then to the toast fallback.
                if (MultiTunnelBoost.newUserBoostFlow == "newuser_boost_flow1") {
                    val activity = fragment.activity
                    val game = fragment.game
                    val boostFromType = fragment.boostType
                    Logger2.debug(
                        "BOOST",
                        "ForceVipUpgradeDialogBo showDialogCheck() called with: activity = $activity, boostErrorCode = $boost, game = $game, boostFromType = $boostFromType"
                    )
                    if (boost == Code.Boost.LIMIT_STATUS_VIP_REQUIRED && activity != null) {
                        val userInfo = UserInfoManager.getUserInfo()
                        if (userInfo != null && !userInfo.isVipUser) {
                            // Dialog type example: boostFromType 25 gives 4. Otherwise a
                            // trial-eligible subscription with getMaxTrialDays of 7 gives 25,
                            // while 0 trial days or no eligibility gives 26.
                            var type = if (boostFromType == 25) {
                                4
                            } else {
                                if (SubscriptionManager.SUBS_TYPE_SUBS.isTrialEligible(false)) {
                                    if (SubscriptionManager.SUBS_TYPE_SUBS.getMaxTrialDays() > 0) {
                                        25
                                    } else {
                                        26
                                    }
                                } else {
                                    26
                                }
                            }
                            val gid = game.gid
                            // The same handler instance serves as the dialog's subscription
                            // callback through the adapter and as the target of the try-boost
                            // button.
                            val cb = SubscriptionResultHandler(
                                activity, type, game, boostFromType
                            )
                            Logger2.debug(
                                "BOOST",
                                "showDialog() called with: context = $activity, gid = $gid, dialogResultHandler = $cb"
                            )
                            // "Boost for free" answers (false, false): the boost stops and the page closes.
                            ForceVipDialog.show2(
                                activity,
                                gid,
                                type,
                                SubscriptionCallbackAdapter(cb),
                                onTryBoostClick = { cb.invoke(false, false) },
                                onCloseClick = {}
                            )
                            // Returning here skips the toast, stopBoost and finish, leaving the
                            // outcome to the dialog callbacks.
                            return
                        }
                    }
                }
                // Flow 2 applies to every code that reaches it and always returns, so in this flow
                // the toast fallback is never reached.
                if (MultiTunnelBoost.newUserBoostFlow == "newuser_boost_flow2") {
                    val resultListener = BoostFragment.BoostListener.SubscriptionResultHandler(fragment)
                    // Boost type 25 gets the trial guide dialog; any other type gets
                    // ForceVipDialog, with the fragment's boostType passed as the dialog type.
                    if (fragment.boostType == 25) {
                        val activity = fragment.activity
                        val gid = fragment.game.gid
                        val finishOnClickListener =
                            BoostFragment.BoostListener.StopBoostClickListener(fragment)
                        // The ObjectRef lets the context be replaced by the activity that
                        // ContextUtils.findActivity resolves, and the same holder is then passed
                        // to the dialog.
                        val holder = Ref.ObjectRef<Context>()
                        holder.element = activity
                        if (holder.element !is FragmentActivity) {
                            holder.element = ContextUtils.findActivity(activity)
                        }
                        // With no FragmentActivity to host the dialog, the result listener is
                        // answered directly with (false, false) instead.
                        if (holder.element !is FragmentActivity) {
                            resultListener.onSubscriptionResult(false, false)
                            return
                        }
                        // If the activity is destroyed or finishing, no dialog is shown and the
                        // result listener is not called.
                        if (!(holder.element as FragmentActivity).isDestroyed && !(holder.element as FragmentActivity).isFinishing) {
                            val context = holder.element as Context
                            VipTrialGuideDialog(
                                resultListener,
                                holder, gid,
                                finishOnClickListener, context
                            ).show()
                        }
                    } else {
                        ForceVipDialog.show2(
                            fragment.requireActivity(),
                            fragment.game.gid,
                            fragment.boostType,
                            resultListener,
                            onCloseClick = BoostFragment.BoostListener.StopBoostAction(fragment)
                        )
                    }
                    return
                }
                // Fallback path: stopBoost gets fragment.activity, which may be null at this
                // point, and finish is called only if the activity is still present.
                ToastUtils.showToast(R.string.unknown_error)
                BoostUtils.stopBoost(fragment.activity)
                fragment.activity?.finish()
                return
            }
        }
    }
}
