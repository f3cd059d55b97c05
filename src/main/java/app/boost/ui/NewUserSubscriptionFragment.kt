/*
 * Shows the new-user subscription step: it inflates its own layout, wires a close and a continue
 * button, and logs that the page was seen. Both buttons report the choice through callback and log
 * the time spent since the view was created, measured on the uptime clock in logStayDuration.
 * Continue also marks the guide as shown and completed in two preference stores.
 */
package app.boost.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.boost.ui2.AppSessionStore
import app.boost.ui2.LogParams
import app.boost.ui2.AppPreferences
import listener.ViewClickListener as OnViewClickListener
import com.melviza.booster.R
import com.melviza.booster.databinding.FragmentNewUserSubscriptionBinding
import com.melviza.booster.model.isAuditConfig
import com.melviza.booster.model.log.logNewUserGuideVipClick
import com.melviza.booster.model.log.saveOthersLog
import kotlin.math.max

class NewUserSubscriptionFragment : BaseNewUserFragment() {

    companion object {
        /**
         * Writes two duration logs from one start time, each clamped at zero; e.g. startTime 5000
         * and a reading of 7500 give 2500 ms.
         */
        @JvmStatic
        fun logStayDuration(startTime: Long) {
            val singlePageInterval = max(0L, SystemClock.uptimeMillis() - startTime)
            saveOthersLog("NEW_USER_SUB_PAGE_TIME", "duration" to singlePageInterval)
            // The clock is read again, so this value can exceed the first by the time the first
            // log took.
            val allPageInterval = max(0L, SystemClock.uptimeMillis() - startTime)
            saveOthersLog("NEW_USER_GUIDE_PAGE_STAY_TIME", "duration" to allPageInterval)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, and the view from the base onCreateView is not the one
        // returned.
        val binding = FragmentNewUserSubscriptionBinding.inflate(layoutInflater, null, false)
        val root = binding.root
        // Captured once and shared by both listeners, so durations count from view creation.
        val startTime = SystemClock.uptimeMillis()
        applyTopInsetMargin(root, binding.newUserSubscriptionClose)
        binding.newUserSubscriptionClose.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(view: View) {
                callback(false, 0, null)
                logPageClose()
                logStayDuration(startTime)
            }
        })

        binding.newUserSubscriptionContinue.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(view: View) {
                // apply writes asynchronously, so the flag may not be on disk yet when callback
                // runs.
                AppSessionStore.getPreferences().edit().putBoolean("new_user_guide_display", true).apply()
                callback(true, 100010, null)
                logStayDuration(startTime)
                logNewUserGuideVipClick()
                AppPreferences.prefs.edit().putBoolean("pref_key_has_completed_user_guide", true).apply()
            }
        })
        if (isAuditConfig()) {
            binding.newUserSubscriptionContinue.setText(R.string.intro_apppage_button_sub3)
        } else {
            binding.newUserSubscriptionContinue.setText(R.string.intro_apppage_button_sub2)
        }
        // Runs on every onCreateView, so recreating the view logs the exposure again.
        saveOthersLog("NEW_USER_GUIDE_EXPOSE", LogParams.vipParam())
        return root
    }

}
