package app.consent

import android.view.View
import android.view.ViewGroup
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogFeedbackClickLog
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.utils.ViewTooltip
import app.log.EventLogger
import kotlin.jvm.internal.Ref.IntRef

// Runs one of several small tasks, chosen by type, on the given subject and argument.
class TaskRunner(
    val type: Int,
    val subject: Any?,
    val argument: Any?) : Runnable {

    /**
     * subject and argument are cast according to type. A pair that doesn't match its type throws
     * ClassCastException when run.
     */
    override fun run() {
        when (type) {
            TYPE_LAUNCH_SUBSCRIPTION -> {
                val activity = subject as Subscription2Activity
                val defaultIndex = argument as IntRef
                // defaultIndex is read when the task runs, not when it is created.
                activity.binding.recyclerView.scrollToPosition(defaultIndex.element)
            }
            TYPE_REMOVE_SHOW_TOOLTIP -> {
                (subject as ViewTooltip.TooltipView).apply {
                    (argument as ViewGroup).removeView(this)
                }
            }
            else -> {
                // Every other type lands here. It requires a Game argument and a
                // BoostErrorCode subject.
                val gid = (argument as Game).gid
                EventLogger.logEvent(ErrorCodeDialogFeedbackClickLog(subject as BoostErrorCode, gid))
            }
        }
    }

    companion object {
        const val TYPE_LAUNCH_SUBSCRIPTION = 2
        const val TYPE_REMOVE_SHOW_TOOLTIP = 4
    }
}
