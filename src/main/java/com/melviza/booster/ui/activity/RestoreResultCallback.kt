/*
 * Handles the result of a subscription restore. It logs the entry source, the outcome and the
 * elapsed time, closes the loading dialog, shows a success or failure toast, and sets the
 * activity's subscribed flag.
 */
package com.melviza.booster.ui.activity

import android.os.SystemClock
import com.melviza.booster.R
import com.melviza.booster.model.log.subsRestoreLog
import dialog.LoadingDialog
import app.boost.ui2.LogParams
import app.log.Logger2 as Logger
import app.boost.ui2.ToastUtils

class RestoreResultCallback(val activity: VipTrialUserGuideActivity, val startTime: Long, val dialog: LoadingDialog) : Function3<Boolean, String?, String?, Unit> {
    override fun invoke(success: Boolean, message: String?, tag: String?) {
        // startTime must come from elapsedRealtime too; a start of 10000 and a current value of
        // 12500 logs 2500 ms.
        subsRestoreLog(LogParams.enterSourceParam(activity).second, success, SystemClock.elapsedRealtime() - startTime)
        dialog.dismiss()
        ToastUtils.showToast(if (success) R.string.restore_succeed else R.string.restore_fail)
        // subscribed mirrors the restore outcome, false on failure.
        activity.subscribed = success
        // A null message is logged as the text "null".
        Logger.info("PAY", "restore success($success), status:" + message)
    }
}
