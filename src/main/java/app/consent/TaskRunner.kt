package app.consent

import android.view.View
import android.view.ViewGroup
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogFeedbackClickLog
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.utils.ViewTooltip
import executors.DelegatingFuture
import io.sentry.x1_2
import app.log.EventLogger
import refs.IntRef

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
            TYPE_INITIALIZE_TRANSITION -> {
                (subject as androidx.constraintlayout.motion.widget.c_2).apply {
                    val views = argument as Array<View>
                    // -1 means no tag id is set. Each view gets the current nanoTime under that
                    // id.
                    if (p != -1) {
                        for (mid in views) {
                            mid.setTag(p, System.nanoTime())
                        }
                    }
                    // Clears the tag under q on every view.
                    if (q != -1) {
                        for (i in views.indices) {
                            views[i].setTag(q, null)
                        }
                    }
                }
            }
            TYPE_WRITE_BREADCRUMBS -> {
                (subject as io.sentry.cache.g_2).apply {
                    io.sentry.cache.b_2.c(a,
                        argument as x1_2,
                        ".scope-cache",
                        "breadcrumbs.json")
                }
            }
            TYPE_LAUNCH_SUBSCRIPTION -> {
                val activity = subject as Subscription2Activity
                val defaultIndex = argument as IntRef
                // defaultIndex is read when the task runs, not when it is created.
                activity.binding.itemList.l0(defaultIndex.value)
            }
            TYPE_REFLECTIVE_TRAMPOLINE -> {
                (subject as Runnable).apply {
                    // Completes sync with null on success or with the exception on failure.
                    // Throwables that aren't Exceptions leave run() without completing sync.
                    val sync = (argument as DelegatingFuture.Completer).owner
                    try {
                        run()
                        sync.set(null)
                    } catch (ex: Exception) {
                        sync.setException(ex)
                    }

                }
            }
            TYPE_REMOVE_SHOW_TOOLTIP -> {
                (subject as ViewTooltip.TooltipView).apply {
                    (argument as ViewGroup).removeView(this)
                }
            }
            else -> {
                // Every type outside 0–4 lands here. It requires a Game argument and a
                // BoostErrorCode subject.
                val gid = (argument as Game).gid
                EventLogger.logEvent(ErrorCodeDialogFeedbackClickLog(subject as BoostErrorCode, gid))
            }
        }
    }

    companion object {
        const val TYPE_INITIALIZE_TRANSITION = 0
        const val TYPE_WRITE_BREADCRUMBS = 1
        const val TYPE_LAUNCH_SUBSCRIPTION = 2
        const val TYPE_REFLECTIVE_TRAMPOLINE = 3
        const val TYPE_REMOVE_SHOW_TOOLTIP = 4
    }
}
