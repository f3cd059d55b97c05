package app.ui

import installations.InstallationStore.RegistrationStatus
import task.TaskListener
import task.TaskSource
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import app.boost.ui.BoostFragment
import app.boost.ui.MainFragment
import app.boost.ui2.BoostController
import app.boost.ui2.GameTagViews
import app.nettest.UiActionRunnable
import app.subscription2.BoostState
import app.ui.gamelist.GameLeaderboardAdapter
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.ui.activity.SearchGameActivity
import com.melviza.booster.utils.ViewTooltip
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import io.sentry.C_2
import io.sentry.SentryOptions
import io.sentry.android.core.AppLifecycleIntegration
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * action selects the branch, and target must match the type that branch casts to. Any value
 * outside 0 to 12 falls to the last branch.
 */
class TaskRunnable(
    val action: Int,
    val target: Any,
) : Runnable {

    /**
     * Returns when no completion exists yet. A null value passes the completion's exception to
     * setException instead of calling listeners.
     */
    private fun deliverResult() {
        val source = target as TaskSource
        val completion = source.result ?: return
        val result = completion.value
        if (result != null) {
            synchronized(source) {
                // Iterating a copy keeps the loop stable if a listener changes the listener list
                // during onResult.
                val listeners = ArrayList(source.listeners)
                val count = listeners.size
                for (i in 0 until count) {
                    (listeners[i] as TaskListener).onResult(result)
                }
            }
            return
        }
        source.setException(completion.exception)
    }

    override fun run() {
        when (action) {
            0 -> {
                val info = target as TaskInfo
                // The store is read under the shared lock. The probe scope is released even when
                // the read throws.
                val mutableState = synchronized(TaskInfo.lock) {
                    val db = info.app
                    db.ensureAlive()
                    val probeScope = ProbeProtectException.acquire(db.context)
                    try {
                        info.store.read()
                    } finally {
                        probeScope?.release()
                    }
                }
                val unhealthy = RegistrationStatus.REGISTER_ERROR
                val status2 = try {
                    // Error and unregistered entries are registered again. Other entries refresh
                    // only when the validator asks, and otherwise return without persisting or
                    // notifying.
                    if (mutableState.currentStatus() != unhealthy &&
                        mutableState.currentStatus() != RegistrationStatus.UNREGISTERED
                    ) {
                        if (!info.validator.shouldRefresh(mutableState)) return
                        info.refresh(mutableState)
                    } else {
                        info.register(mutableState)
                    }
                } catch (ex: InstallationException) {
                    // A failure returns before anything is persisted.
                    info.notifyError(ex)
                    return
                }
                // The order is persist, report the change, update the id, then notify.
                info.persist(status2)
                info.onEntryChanged(mutableState, status2)
                if (status2.currentStatus() == RegistrationStatus.REGISTERED) {
                    // The id is updated only for a registered entry.
                    info.updateId(status2.installationId)
                }
                if (status2.currentStatus() == unhealthy) {
                    info.notifyError(InstallationException())
                } else if (status2.status === RegistrationStatus.NOT_GENERATED || status2.status === RegistrationStatus.ATTEMPT_MIGRATION) {
                    info.notifyError(
                        IOException(
                            "Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."
                        )
                    )
                } else {
                    info.notifySuccess(status2)
                }
            }

            1 -> {
                (target as CarouselLayoutManager).i1()
            }

            2 -> {
                ActivityCompat.a(target as Activity)
            }

            3 -> {
                deliverResult()
            }

            4 -> {
                (target as TextInputLayout).r.requestLayout()
            }

            5 -> {
                val progressBar = target as ContentLoadingProgressBar
                System.currentTimeMillis()
                progressBar.visibility = View.VISIBLE
            }

            6 -> {
                val flushTimeoutMillis = (target as SentryOptions).flushTimeoutMillis
                C_2.a.e(flushTimeoutMillis)
            }

            7 -> {
                (target as AppLifecycleIntegration).l()
            }

            8 -> {
                val activity = target as SearchGameActivity
                // The search controls are shown and made opaque only when autoSearch is set.
                if (activity.autoSearch) {
                    activity.binding.searchEdit.isVisible = true
                    activity.binding.searchAction.isVisible = true
                    activity.binding.searchEdit.alpha = 1f
                    activity.binding.searchAction.alpha = 1f
                }
            }

            9 -> {
                val holder = target as GameLeaderboardAdapter.GameViewHolder
                if (GameTagViews.isLayoutRtl(holder.binding.sttvGameName)) {
                    holder.binding.sttvGameName.setGravity(Gravity.RIGHT)
                }
            }

            10 -> {
                val listener = target as BoostFragment.BoostListener
                listener.fragmentRef.get()?.let { fragment ->
                    if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
                        BoostController.onBoostError(ErrorCodeManager.RUN_DIVIDER_FAILED)
                        if (fragment.getViewModel().boostState.d() != BoostState.BOOSTED) {
                            fragment.getViewModel().boostState.k(BoostState.BOOSTED)
                        }
                    }
                }
            }

            11 -> {
                (target as MainFragment).checkFeedbackToken()
            }

            12 -> {
                (target as ViewTooltip.TooltipView).update()
            }

            else -> {
                // With no core threads, one worker thread and a zero keep-alive, the worker exits
                // once its queue is empty.
                val executor = ThreadPoolExecutor(
                    0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
                )
                executor.execute(UiActionRunnable(12, target as Context))
            }
        }
    }
}
