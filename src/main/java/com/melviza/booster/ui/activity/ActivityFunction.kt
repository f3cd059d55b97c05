/*
 * Bundles four unrelated callbacks into one function object and picks one by kind. Kind 0 shows or
 * hides a RedeemActivity's loading dialog. Kind 1 dismisses a LoadingDialog and shows the
 * reward-failed toast. Kind 2 acts on an in-app update check result. Any other kind joins a JSON
 * key with its value. Both the target and the argument are cast according to kind, so a kind
 * paired with the wrong target or argument type throws ClassCastException when invoked.
 */
package com.melviza.booster.ui.activity

import androidx.fragment.app.FragmentActivity
import com.melviza.booster.R
import com.melviza.booster.model.log.saveOthersLog
import dialog.LoadingDialog
import app.log.Logger2 as Logger
import org.json.JSONObject
import app.boost.ui2.BoostController as InAppUpdateHelper
import app.boost.ui2.ToastUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

class ActivityFunction(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as Boolean
                val activity = target as RedeemActivity
                // Creates the dialog on the first call, so later show and dismiss calls work on
                // that same instance.
                if (activity.loadingDialog == null) {
                    activity.loadingDialog = LoadingDialog(activity)
                }

                if (it) {
                    activity.loadingDialog?.show()
                } else {
                    activity.loadingDialog?.dismiss()
                }
                return Unit
            }
            1 -> {
                // The failure string is cast here, but the toast always shows the fixed
                // reward_failed resource.
                val it = p1 as String
                val dialog = target as LoadingDialog
                dialog.dismiss()

                ToastUtils.showToast(R.string.reward_failed)
                return Unit
            }
            2 -> {
                val statusResult = p1 as AppUpdateInfo
                Logger.info(
                    "OTHERS",
                    "InAppUpdate checkAndStartUpdate ${statusResult.updateAvailability()} ${statusResult.isUpdateTypeAllowed(
                        AppUpdateOptions.defaultOptions(1))} ${statusResult.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))}"
                )
                val activity = target as FragmentActivity
                // Starts the flow only when availability is 2 and at least one of the update types
                // 1 or 0 is allowed.
                if (statusResult.updateAvailability() == 2 && (statusResult.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1)) || statusResult.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)))) {
                    if (null != InAppUpdateHelper.appUpdateManager && InAppUpdateHelper.appUpdateManager!!.startUpdateFlowForResult(
                            statusResult,
                            activity,
                            AppUpdateOptions.defaultOptions(
                                (if (InAppUpdateHelper.versionResult?.updateType == 0) 1 else 0) xor 1
                            ),
                            // MainActivity.onActivityResult handles request 123 as the update flow.
                            123
                        )
                    ) {
                        // Logs the shown window only when the manager exists and
                        // startUpdateFlowForResult returned true; a missing versionResult is
                        // logged as type 0.
                        saveOthersLog(
                            "UPDATE_WINDOW_SHOW",
                            "update_type" to (InAppUpdateHelper.versionResult?.updateType ?: 0),
                        )
                    }
                } else if (statusResult.updateAvailability() == 3) {
                    // Availability 3 is handed to handleResume2 instead of starting a new flow.
                    InAppUpdateHelper.handleResume2(activity)
                }
                return Unit
            }
            else -> {
                val it = p1 as String
                val jsonObject = target as JSONObject
                // Key "a" with value 5 gives "a_5"; a key with no value gives "a_".
                return it + "_" + (jsonObject.opt(it)?.toString() ?: "")
            }
        }
    }
}
