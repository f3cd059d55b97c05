/*
 * Starts a boost by requesting the game's acc/limit configuration and routing the outcome to a
 * callback or an error dialog. boost checks connectivity, blocks re-entry with the running flag,
 * shows a loading dialog, builds a response handler and queues an AccLimitRequest through
 * NetworkHolder after a VPN permission check. Each of the three handler outcomes hands its
 * follow-up action to the loading dialog's dismissAfterMinDuration instead of running it directly.
 * showBoostErrorDialog builds the error dialog for the offline path and clears running when the
 * dialog's context can no longer show it.
 */
package app.boost3

import android.content.Context
import android.net.VpnService
import app.acc.AccLimitRequest
import app.consent.TaskRunner
import app.log.EventLogger
import app.log.Logger2
import app.proxy.DispatchRunnable
import app.system.DialogUtils
import app.system.NetworkUtils
import app.tasks.CompositeTask
import api.BaseUrls
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostController
import app.boost.ui2.BoostManager
import app.boost.ui2.ConnectivityProbe
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.NetworkMonitor
import app.net.options.GbResponseHandler
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.boost.BoostFailedLog
import com.melviza.booster.model.response.AccLimitResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.ui.dialog.GbAlertDialog
import dialog.LoadingDialog
import app.net.NameValuePair
import network.NetworkHolder
import listener.ViewClickListener
import com.android.volley.VolleyError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 此类用于启动加速（即加速第一步 acc/limit）
 */
object BoostLauncher {

    /**
     * While true, boost returns at once, so a second call during a pending request sends no
     * duplicate; showBoostErrorDialog resets it when its dialog cannot be shown.
     */
    @JvmField
    var running = false // 加速请求是否处于等待响应结果的状态

    /**
     * 请求游戏参数（acc/limit 接口）
     *
     * @param context 上下文
     * @param game 游戏
     * @param callback 回调
     */
    @JvmStatic
    fun boost(context: Context, game: Game, flag: Boolean, source: String, callback: AccLimitCallback) {
        // The offline check comes before the running guard, so the no-network dialog appears even
        // while a request is pending, and running is left untouched on this path.
        if (!NetworkUtils.isConnectedOrConnecting(context)) {
            Logger2.warn("BOOST", "Get boost configuration but no network")
            val code = ErrorCodeManager.ACCLIMIT_NETWORK_DISABLE
            // Logs the failure with the game id and the caller's source tag.
            EventLogger.logEvent(BoostFailedLog(code, game.gid, source))

            val listener: ViewClickListener = RetryBoostClickListener(context, game, flag, source, callback)
            // Passing true makes the dialog cancelable; the message is the error code's own desc.
            showBoostErrorDialog(context, game, code.desc, code, true)
            return
        }
        if (running) return
        // Set before any request is built, so re-entry is blocked from here until it is reset.
        running = true
        val iterator = AppDatabase.getInstance().gameDao().getAllGames().iterator()
        while (iterator.hasNext() && !iterator.next().oversea) {
        }

        // All three handler callbacks capture this dialog and pass their follow-up action to it.
        val loadingDialog = LoadingDialog(context, 200)
        loadingDialog.show()
        val gid = game.gid

        val boostContext = context
        val boostGame = game
        val boostSource = source
        val boostCallback = callback
        val boostFlag = flag
        val handler: GbResponseHandler<GbNetworkResponse> = object : GbResponseHandler<GbNetworkResponse>() {

            override fun handleSuccess(response: GbNetworkResponse) {
                // The cast assumes the parsed response is an AccLimitResponse; any other subtype
                // throws ClassCastException here.
                val limitResponse = response as AccLimitResponse

                BoostController.onBoostError(ErrorCodeManager.ACC_REGION_NOT_SUPPORT)

                var enableDualChannel = limitResponse.enableDualChannel

                // 如果游戏用的非免费线路，但后台返回要使用双通道, 强制不使用
                if (!game.isFree && limitResponse.enableDualChannel) {
                    Logger2.info("BOOST", "Game is not free, but acc limit return dual channel enabled")
                    enableDualChannel = false
                }

                val gid = game.gid
                // Stored per gid after the override above, so a non-free game is always stored as
                // false.
                BoostManager.SET_DUAL_CHANNEL[gid] = enableDualChannel

                // A free game whose preferences lack the game_free_before_<gid> key gets the flag
                // set and free multi-tunnel enabled; a free game that has the key changes nothing
                // here; a non-free game has the flag set to false.
                if (game.isFree && !AppSessionStore.getPreferences().contains("game_free_before_" + game.gid)) {
                    AppSessionStore.setGameFreeBeforeLaunch(game.gid, true)
                    MultiTunnelBoost.setFreeMultiTunnelEnabled(game.gid, true)
                } else if (!game.isFree) {
                    AppSessionStore.setGameFreeBeforeLaunch(game.gid, false)
                }

                // Wraps the caller's callback with the parsed response; it goes to the loading
                // dialog rather than being called directly.
                val action = AccLimitCallbackAction(boostCallback, limitResponse)

                loadingDialog.dismissAfterMinDuration(action)
            }

            // 请求出错
            override fun handleError(error: VolleyError) {
                error.printStackTrace()

                // Every transport-level error maps to the same network error code, whatever the
                // VolleyError cause.
                val errorCode = ErrorCodeManager.ACCLIMIT_NETWORK_ERROR

                // Starts a ConnectivityProbe on the IO dispatcher in a fresh scope; it is not
                // awaited, so the error action below is set up without its result.
                CoroutineScope(Dispatchers.IO).launch(
                    block = ConnectivityProbe(2, null) as suspend CoroutineScope.() -> Unit
                )

                val retryCallback = boostCallback
                val retryContext = boostContext
                val retryGame = boostGame
                val retryFlag = boostFlag
                val retrySource = boostSource

                val action = RetryBoostErrorAction(this, retryContext, retryGame, errorCode, retryFlag, retrySource, retryCallback)
                loadingDialog.dismissAfterMinDuration(action)

            }

            override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {

                val failureCallback = boostCallback
                val failureContext = boostContext
                val failureGame = boostGame
                val failureSource = boostSource
                val action = AccBoostFailureHandler(failureContext, failureGame, failureSource, response, failureCallback)
                loadingDialog.dismissAfterMinDuration(action)
                return false
            }

        }


        // The request sends only the gid parameter to the base URL plus /acc/limit.
        val url = BaseUrls.baseUrl() + "/acc/limit"
        val params = arrayOf(NameValuePair("gid", gid))
        val request = AccLimitRequest(0, url, params, null, handler)


        try {
            Logger2.debug(
                "BOOST",
                "Before acc limit, check if a VPN is running:" + NetworkMonitor.vpnConnected
            )
            // VpnService.prepare returns a non-null Intent when this app lacks VPN consent; then
            // only a log line is written, otherwise the network state is refreshed and logged
            // again.
            if (VpnService.prepare(context) != null) {
                Logger2.debug(
                    "BOOST",
                    "tried to remove other VPNs, but the current client has not been granted VPN permissions and cannot remove them"
                )
            } else {
                NetworkMonitor.refreshNetworkState(context)
                Logger2.debug(
                    "BOOST",
                    "tried to remove other VPNs before acc limit, check if there is still a VPN running:" + NetworkMonitor.vpnConnected
                )
            }
        } catch (e: Exception) {
            // Any exception from the VPN check is only logged; the request below is still sent.
            Logger2.info("BOOST", "Call vpn prepare error before request acclimit:$e")
        }
        // Queued last, so every path that reaches here has running set and the loading dialog
        // shown.
        NetworkHolder.getInstance(context).addRequest(request)
    }


    /**
     * 显示加速错误对话框
     *
     * @param context 上下文
     * @param game 游戏
     * @param message 消息
     * @param code 错误码
     * @param isAlert 用于 setCancelable
     */
    @JvmStatic
    fun showBoostErrorDialog(context: Context, game: Game, message: String?, code: BoostErrorCode?, isAlert: Boolean) {
        val dialog = GbAlertDialog(context)
        dialog.setMessage(message)
        // Without a code the dialog has only the message and the OK button: no feedback button and
        // no dismiss, cancel, confirm or show hooks.
        if (code != null) {
            dialog.setErrorCode(code)
            val listener: ViewClickListener = FeedbackClickListener(context, game, code)
            dialog.setNegativeButton(R.string.feedback, listener)
            // The dismiss listener runs the DispatchRunnable inline through run() rather than
            // posting it.
            dialog.setOnDismissListener { DispatchRunnable(8, code, game).run() }
            dialog.cancelAction = CompositeTask(7, code, game)
            dialog.confirmAction = TaskRunner(5, code, game)
            dialog.setOnShowListener(ErrorCodeDialogShowListener(game, code))
        }
        dialog.setPositiveButton(R.string.ok, null)
        dialog.setCancelable(isAlert)
        // When the context can't show the dialog, it is dropped and running is cleared so a later
        // boost call isn't blocked; a shown dialog leaves running as it is.
        if (DialogUtils.isDialogContextAlive(dialog)) {
            dialog.show()
        } else if (running) {
            running = false
        }
    }


    interface AccLimitCallback {
        fun onAccLimit(limitResponse: AccLimitResponse)
    }

}
