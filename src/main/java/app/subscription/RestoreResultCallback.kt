/*
 * Handles a restore result on the trial guide page. It logs the enter source, the outcome and the
 * elapsed time, then dismisses the loading dialog. It toasts either success or not-found, and sets
 * the activity's subscribed flag to the result.
 */
package app.subscription

import android.os.SystemClock
import dialog.LoadingDialog
import app.log.Logger2
import app.boost.ui2.LogParams
import app.boost.ui2.ToastUtils
import com.melviza.booster.R
import com.melviza.booster.model.log.subsRestoreLog
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity

internal class RestoreResultCallback(private val activity: VipTrialUserGuideActivity, private val startTime: Long, private val dialog: LoadingDialog) : Function3<Boolean, String?, String?, Unit> {
    override fun invoke(success: Boolean, status: String?, message: String?) {
        // Elapsed time uses elapsedRealtime, so startTime must come from that clock; the
        // enter-source pair's second value is converted to Int.
        subsRestoreLog(LogParams.enterSourceParam(activity).second.toInt(), success, SystemClock.elapsedRealtime() - startTime)
        dialog.dismiss()
        ToastUtils.showToast(if (success) R.string.subs_recover_successful else R.string.subs_not_found)
        activity.subscribed = success
        Logger2.info("PAY", "restore success($success), status:$status")
    }

}
