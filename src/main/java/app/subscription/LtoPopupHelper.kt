/*
 * Holds the limited-time-offer popup's binding, its countdown timer and its log parameters; every
 * click log spreads extraParams before the interaction type.
 */
package app.subscription

import android.os.CountDownTimer
import com.melviza.booster.model.log.saveOthersLog
import databinding.ActivityLimitedTimeOfferBinding

class LtoPopupHelper {
    /**
     * lateinit, so it must be assigned before any read or the read throws.
     */
    lateinit var binding: ActivityLimitedTimeOfferBinding
    var countDownTimer: CountDownTimer? = null
    var extraParams: Array<Pair<String, Any>> = arrayOf()

    fun logPopupClick(interactionType: String) {
        saveOthersLog(
            "LTO_POPUP_CLICK",
            *extraParams,
            "interaction_type" to interactionType
        )
    }
}
