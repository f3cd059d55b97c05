/*
 * Opens the help center's feedback page from MeFragment after logging whether the feedback red dot
 * was on, clearing that dot and saving the current epoch milliseconds, as a string, under
 * last_feedback_fetch_time.
 */
package app.boost.ui

import android.view.View
import app.boost.ui2.AppSessionStore
import com.melviza.booster.model.log.OpenFeedbackUILog
import com.melviza.booster.ui.activity.HelpCenterActivity
import app.log.EventLogger
import listener.ViewClickListener

class FeedbackClickListener(val fragment: MeFragment) : ViewClickListener() {
    public override fun onViewClick(view: View) {
        fragment.feedbackPending = true
        // The log is written before the flag is cleared on the next line, so it records the dot as
        // the user saw it.
        EventLogger.logEvent(OpenFeedbackUILog(fragment.feedbackRedpoint))
        fragment.feedbackRedpoint = false
        fragment.binding.feedbackRedpoint.visibility = View.INVISIBLE
        AppSessionStore.getPreferences().edit().putString(
            "last_feedback_fetch_time",
            java.lang.Long.toString(System.currentTimeMillis())
        )
            .apply()
        HelpCenterActivity.Launcher.start(view.context, null, null, "feedback")
    }
}
