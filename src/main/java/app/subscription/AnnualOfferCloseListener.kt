/*
 * Logs a close event carrying the annual offer page's shared log parameters and how long the page
 * was on screen, then runs the supplied close action.
 */
package app.subscription

import android.os.SystemClock
import android.view.View
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener

class AnnualOfferCloseListener(
    val page: AnnualOfferPage,
    private val onClose: CloseAction,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        // Uptime minus the page's start time gives the on-screen duration in milliseconds; for
        // example, a start of 5000 and a tap at 12000 log 7000.
        val duration = SystemClock.uptimeMillis() - page.startTime
        saveOthersLog("SUBS_YEARSUBPAGE_CLOSE", *page.logParams, "duration" to duration)
        onClose.invoke()
    }
}
