/*
 * ErrorCodeManager keeps a fixed table of BoostErrorCode values, each pairing a BoostCode with a
 * short English title and a description string resource, and turns them into dialogs, logs and
 * feedback. displayBoostErrorAlert builds a GbAlertDialog for a code and stores the code and gid
 * in a weak map keyed by that dialog. onDialogShow, given the same dialog, reads that entry back
 * to write the display event. newFeedback posts a code to the server on the main scope and toasts
 * the outcome, while record and handleError only write a warning line.
 */
package com.melviza.booster.model.error

import android.app.Activity
import android.content.DialogInterface
import app.boost.ui2.ToastUtils
import app.boost.ui2.postErrorCode
import app.log.EventLogger
import app.log.Logger2
import app.system.DialogUtils
import com.melviza.booster.R
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogDisplayLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import java.util.WeakHashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listener.ViewClickListener

/**
 * The boost error codes shown in error dialogs and sent with feedback, each with its title and
 * description.
 */
object ErrorCodeManager {

    /**
     * The title is a fixed English literal, while desc is a resource id, so only the description
     * follows the device language.
     */
    @JvmField
    val SERVER_OVERLOAD = BoostErrorCode(code = BoostCode.SERVER_OVERLOAD, title = "Server overload", desc = R.string.error_code_server_overload)

    /**
     * This entry reuses BoostCode.SERVER_OVERLOAD, so the code shown in the dialog and sent with
     * feedback is the same as SERVER_OVERLOAD's; only the title and description differ.
     */
    @JvmField
    val SPROXY_BUSYNESS = BoostErrorCode(code = BoostCode.SERVER_OVERLOAD, title = "Server busy", desc = R.string.error_code_sproxy_busyness)

    @JvmField
    val MAINLINK_RECONNECT_FAILED = BoostErrorCode(code = BoostCode.MAINLINK_RECONNECT_FAILED, title = "Reconnect failed", desc = R.string.error_code_mainlink_reconnect_failed)

    @JvmField
    val RUN_DIVIDER_FAILED = BoostErrorCode(code = BoostCode.RUN_DIVIDER_FAILED, title = "Routing failed", desc = R.string.error_code_run_divider_failed)

    @JvmField
    val VPN_ESTABLISH_FAILED = BoostErrorCode(code = BoostCode.VPN_ESTABLISH_FAILED, title = "VPN failed", desc = R.string.error_code_vpn_establish_failed)

    @JvmField
    val MIUI9_TEST_VERSION = BoostErrorCode(code = BoostCode.MIUI9_TEST_VERSION, title = "System not supported", desc = R.string.error_code_miui9_test_version)

    @JvmField
    val SCREEN_OBSCURED = BoostErrorCode(code = BoostCode.SCREEN_OBSCURED, title = "Screen obscured", desc = R.string.error_code_screen_obscured)

    @JvmField
    val START_VPN_FAILED = BoostErrorCode(code = BoostCode.START_VPN_FAILED, title = "VPN start failed", desc = R.string.error_code_start_vpn_failed)

    @JvmField
    val ACCLIMIT_NETWORK_DISABLE = BoostErrorCode(code = BoostCode.ACCLIMIT_NETWORK_DISABLE, title = "No network", desc = R.string.error_code_acclimit_network_disable)

    @JvmField
    val ACCREQUEST_FAILED = BoostErrorCode(code = BoostCode.ACCREQUEST_FAILED, title = "Request failed", desc = R.string.error_code_accrequest_failed)

    @JvmField
    val ACCREQUEST_ERROR = BoostErrorCode(code = BoostCode.ACCREQUEST_ERROR, title = "Request error", desc = R.string.error_code_accrequest_error)

    @JvmField
    val ACC_SPEED_TEST_FAILED = BoostErrorCode(code = BoostCode.ACC_SPEED_TEST_FAILED, title = "Speed test failed", desc = R.string.error_code_acc_speed_test_failed)

    @JvmField
    val ACC_SPEED_TEST_RESULT_EMPTY = BoostErrorCode(code = BoostCode.ACC_SPEED_TEST_RESULT_EMPTY, title = "No speed test result", desc = R.string.error_code_acc_speed_test_result_empty)

    @JvmField
    val START_VPNSERVICE_FAILED = BoostErrorCode(code = BoostCode.START_VPNSERVICE_FAILED, title = "VPN service failed", desc = R.string.error_code_start_vpnservice_failed)

    @JvmField
    val VPN_ALWAYS_ON_OTHERS = BoostErrorCode(code = BoostCode.VPN_ALWAYS_ON_OTHERS, title = "Always-on VPN", desc = R.string.error_code_vpn_always_on_others)

    @JvmField
    val VPN_PERMISSION_CANCEL = BoostErrorCode(code = BoostCode.VPN_PERMISSION_CANCEL, title = "VPN permission denied", desc = R.string.error_code_vpn_permission_cancel)

    @JvmField
    val CONFIG_ERROR = BoostErrorCode(code = BoostCode.CONFIG_ERROR, title = "Config error", desc = R.string.error_code_config_error)

    @JvmField
    val GAME_NOT_INSTALLED = BoostErrorCode(code = BoostCode.GAME_NOT_INSTALLED, title = "Game not installed", desc = R.string.error_code_game_not_installed)

    @JvmField
    val VPN_INCOMPLETE_FUNCTION = BoostErrorCode(code = BoostCode.VPN_INCOMPLETE_FUNCTION, title = "VPN not supported", desc = R.string.error_code_vpn_incomplete_function)

    @JvmField
    val ACCLIMIT_NETWORK_ERROR = BoostErrorCode(code = BoostCode.ACCLIMIT_NETWORK_ERROR, title = "Network error", desc = R.string.error_code_acclimit_network_error)

    @JvmField
    val ACCLIMIT_REQUEST_FAILED = BoostErrorCode(code = BoostCode.ACCLIMIT_REQUEST_FAILED, title = "Check failed", desc = R.string.error_code_acclimit_request_failed)

    @JvmField
    val ACC_RESPONSE_NULL = BoostErrorCode(code = BoostCode.ACC_RESPONSE_NULL, title = "Empty response", desc = R.string.error_code_acc_response_null)

    @JvmField
    val MAINLINK_LOGIN_SESSION_ERROR = BoostErrorCode(code = BoostCode.MAIN_LINK_LOGIN_SESSION_ERROR, title = "Session error", desc = R.string.error_code_mainlink_login_session_error)

    @JvmField
    val MAINLINK_LOGIN_NEED_ACCOUNT = BoostErrorCode(code = BoostCode.MAIN_LINK_LOGIN_NEED_ACCOUNT, title = "Account needed", desc = R.string.error_code_mainlink_login_need_account)

    @JvmField
    val MAINLINK_LOGIN_NEED_VIP = BoostErrorCode(code = BoostCode.MAIN_LINK_LOGIN_NEED_VIP, title = "VIP needed", desc = R.string.error_code_mainlink_login_need_vip)

    @JvmField
    val ACCLIMIT_GENERAL_DIALOG_FAILED = BoostErrorCode(code = BoostCode.ACCLIMIT_GENERAL_DIALOG_FAILED, title = "Boost unavailable", desc = R.string.error_code_acclimit_general_dialog_failed)

    @JvmField
    val ACC_REGION_NOT_SUPPORT = BoostErrorCode(code = BoostCode.ACC_REGION_NOT_SUPPORT, title = "Region not supported", desc = R.string.error_code_acc_region_not_support)

    @JvmField
    val MAIN_LINK_TLS_LOGIN_FAILED = BoostErrorCode(code = BoostCode.MAIN_LINK_TLS_LOGIN_FAILED, title = "Secure login failed", desc = R.string.error_code_main_link_tls_login_failed)

    // The code and gid of each error dialog on screen, for the display log written when it shows.
    private val shown = WeakHashMap<GbAlertDialog, Pair<ErrorCode, String>>()

    /**
     * Shows a boost error: the description, the code, an optional positive button (positiveText 0
     * leaves it out) and a feedback button, labelled with solutionText when one is given (not -1).
     */
    @JvmStatic
    fun displayBoostErrorAlert(
        activity: Activity,
        content: String,
        code: ErrorCode,
        gid: String,
        positiveText: Int,
        positiveListener: ViewClickListener?,
        feedbackListener: ViewClickListener?,
        cancelListener: DialogInterface.OnCancelListener?,
        solutionText: Int
    ) {
        val dialog = GbAlertDialog(activity)
        dialog.setMessage(content)
        dialog.setErrorCode(code)
        // A positiveText of 0 means no positive button, leaving only the feedback button.
        if (positiveText != 0) {
            dialog.setPositiveButton(positiveText, positiveListener)
        }
        // Both -1 and 0 fall back to the generic feedback label; any other value is taken as a
        // string resource for a solution button.
        dialog.setNegativeButton(if (solutionText != -1 && solutionText != 0) solutionText else R.string.feedback, feedbackListener)
        dialog.setOnCancelListener(cancelListener)
        // WeakHashMap is not thread-safe, so every read and write goes through this lock. A weak
        // key lets an entry go once its dialog is no longer referenced, with no explicit removal.
        synchronized(shown) { shown[dialog] = code to gid }
        // The entry is stored before the show listener is set, so the show callback can find it.
        dialog.setOnShowListener(ErrorDialogShowListener(dialog, feedbackListener))
        // When the dialog's context is no longer alive, nothing is shown and no display event
        // follows; the entry stays until the dialog is collected.
        if (DialogUtils.isDialogContextAlive(dialog)) {
            dialog.show()
        }
    }

    /**
     * Logs that an error dialog built by displayBoostErrorAlert came on screen.
     */
    @JvmStatic
    fun onDialogShow(listener: ViewClickListener?, dialog: GbAlertDialog, dialogInterface: DialogInterface) {
        // A dialog with no entry, such as one not built by displayBoostErrorAlert, is ignored
        // without logging.
        val entry = synchronized(shown) { shown[dialog] } ?: return
        // The log takes the gid (second) before the code (first), the reverse of the stored pair.
        EventLogger.logEvent(ErrorCodeDialogDisplayLog(entry.second, entry.first))
        // "on" or "off" records only whether a feedback listener was supplied, not whether it ran.
        Logger2.info("BOOST", "error code dialog shown: ${entry.first.errorCode}, feedback ${if (listener != null) "on" else "off"}")
    }

    /**
     * onDialogShown forwards to onDialogShow unchanged, so each call of either name writes one
     * display event.
     */
    @JvmStatic
    fun onDialogShown(listener: ViewClickListener?, dialog: GbAlertDialog, dialogInterface: DialogInterface) {
        onDialogShow(listener, dialog, dialogInterface)
    }

    /**
     * Files error-code feedback for the game; onDone runs once the server has taken it.
     */
    @JvmStatic
    fun newFeedback(code: ErrorCode, content: String?, gid: String, onDone: Runnable?) {
        // A new MainScope is created per call and tied to no screen, so the post carries on after
        // the calling activity closes.
        MainScope().launch {
            // When content is null, the code's desc is sent in its place; the gid and
            // code.errorCode go with it under the "error_code" kind.
            postErrorCode(
                "error_code", content ?: code.desc, gid, null, code.errorCode,
                {
                    ToastUtils.showToast(R.string.error_code_feedback_sent)
                    // onDone runs only on success, after the toast; on failure it is never run and
                    // only the failure toast shows.
                    onDone?.run()
                },
                { ToastUtils.showToast(R.string.new_feedback_failed) }
            )
        }
    }

    /**
     * Writes an error that was met to the log, with the message that came with it.
     */
    @JvmStatic
    fun record(code: ErrorCode?, message: String?) {
        // A null code still logs, since the template prints the null: a null code with message
        // "timeout" gives "error code null: timeout".
        Logger2.warn("BOOST", "error code ${code?.errorCode}: $message")
    }

    @JvmStatic
    fun handleError(code: ErrorCode, message: String) {
        // handleError adds nothing beyond record; it logs and does not show a dialog or send
        // feedback.
        record(code, message)
    }
}
