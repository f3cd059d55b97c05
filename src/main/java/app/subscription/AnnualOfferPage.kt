/*
 * Holds state that the annual offer listeners share: a start time that the close listener
 * subtracts from to get the display duration, and log parameters spread into every click and close
 * event.
 */
package app.subscription

import android.os.SystemClock
import databinding.LayoutAnnualOfferBinding
import com.melviza.booster.model.log.saveOthersLog

class AnnualOfferPage {
    var startTime: Long = SystemClock.uptimeMillis()
    val pageName = "AnnualOfferUI"
    lateinit var binding: LayoutAnnualOfferBinding
    /**
     * While this is empty, each event carries only its own extra pair.
     */
    var logParams: Array<Pair<String, Any?>> = emptyArray()

    fun logButtonClick(buttonType: Int) {
        saveOthersLog("SUBS_YEARSUBPAGE_CLICK", *logParams, "button_type" to buttonType)
    }
}
