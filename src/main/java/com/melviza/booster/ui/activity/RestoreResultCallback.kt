package com.melviza.booster.ui.activity

import android.os.SystemClock
import com.melviza.booster.R
import com.melviza.booster.model.log.subsRestoreLog
import dialog.LoadingDialog
import functions.ResultCallback3
import app.log.Logger2 as Logger
import app.boost.ui2.ToastUtils
import support.enterSourcePair

class RestoreResultCallback(val activity: VipTrialUserGuideActivity, val startTime: Long, val dialog: LoadingDialog) : ResultCallback3<Boolean, String?, String, Unit> {
    override fun invoke(success: Boolean, message: String?, tag: String) {
        // The duration is measured with elapsedRealtime, so startTime must come from
        // SystemClock.elapsedRealtime too.
        subsRestoreLog((enterSourcePair(activity).second as Number).toInt(), success, SystemClock.elapsedRealtime() - startTime)
        dialog.dismiss()
        ToastUtils.showStringResToast(if (success) R.string.restore_succeed else R.string.restore_fail)
        // hasResult mirrors the restore outcome, false on failure.
        activity.hasResult = success
        Logger.info("PAY", "restore success($success), status:" + message)
    }
}
