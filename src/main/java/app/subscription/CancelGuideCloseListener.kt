/*
 * Handles the close button of the cancel-guide dialog: it logs a close event with how long the
 * dialog was up, dismisses the dialog and closes the subscription page. startTime is a shared Ref,
 * so the value read is whatever the caller stored in it by click time.
 */
package app.subscription

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import app.system.DialogUtils
import app.boost.ui2.LogParams
import listener.ViewClickListener
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.Subscription2Activity
import kotlin.jvm.internal.Ref
import kotlin.math.max

internal class CancelGuideCloseListener(private val activity: Subscription2Activity, private val startTime: Ref.LongRef, private val dialog: Dialog) : ViewClickListener() {
    override fun onViewClick(v: View) {
        // Duration is uptimeMillis minus the shared start, clamped at zero, so the start must come
        // from the same clock; e.g. start 5000 and now 8200 gives 3200, and a start above now
        // gives 0.
        saveOthersLog(
            "SUBS_CANCELGUIDE_CLOSE",
            "enter_source" to activity.getSceneType(),
            "duration" to max(0L, SystemClock.uptimeMillis() - startTime.element),
            LogParams.vipParam(),
            activity.purchaseCancelGuide?.dialog?.id?.let {
                "window_id" to it
            }
        )
        // Dismissed only while its context is alive. The page closes either way.
        if (DialogUtils.isDialogContextAlive(dialog)) dialog.dismiss()
        activity.closePage()
    }

}
