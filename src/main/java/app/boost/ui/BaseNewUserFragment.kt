/*
 * Base fragment for the new-user guide pages. It records an uptime start when the view is created,
 * gives subclasses a three-argument `callback` hook that does nothing by default, and lazily works
 * out the screen height. It also writes close and duration logs. `logPageClose` reports the time
 * since the last `onCreateView`. `onDestroy` logs a guide exit only when the host activity is
 * finishing.
 */
package app.boost.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.boost.ui2.LogParams
import com.melviza.booster.model.log.logNewUserGuideExit
import com.melviza.booster.model.log.saveOthersLog
import kotlin.math.max

open class BaseNewUserFragment : TimedFragment() {
    /**
     * Set at construction and reset in `onCreateView`, so the duration logged by `logPageClose`
     * starts from the latest view creation.
     */
    var startTime2 = SystemClock.uptimeMillis()

    var callback: (Boolean, Int, String?) -> Unit = { _, _, _ -> }
    /**
     * Uses the display's real metrics, which include system bars. If there is no activity or the
     * result is not positive, it falls back to the resource display metrics. It is cached after
     * first access, so it needs an attached context the first time it is read.
     */
    val screenHeight: Int by lazy {
        val dm = DisplayMetrics()
        val height = activity?.let { activity ->
            (activity.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.getRealMetrics(
                dm
            )
            dm.heightPixels
        } ?: 0
        if (height <= 0) resources.displayMetrics.heightPixels else height
    }

    companion object {
        /**
         * Saves the view's current top margin once, so the listener can add the status-bar inset
         * to that base value each time insets arrive.
         */
        fun applyTopInsetMargin(rootView: ConstraintLayout, targetView: AppCompatImageView) {
            val originalTopMargin =
                (targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            ViewCompat.setOnApplyWindowInsetsListener(
                rootView,
                TopMarginInsetListener(targetView, originalTopMargin)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        startTime2 = SystemClock.uptimeMillis()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Final, so subclasses cannot skip the exit log. A destroy caused by a configuration change
     * does not log, because the activity is not finishing.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (activity?.isFinishing == true) logNewUserGuideExit(0)
    }

    fun logPageClose() {
        saveOthersLog(
            "NEW_USER_GUIDE_CLOSE",
            LogParams.vipParam()
        )
        saveOthersLog(
            "NEW_USER_SUB_PAGE_TIME",
            "duration" to max(0L, SystemClock.uptimeMillis() - startTime2)
        )
    }
}
