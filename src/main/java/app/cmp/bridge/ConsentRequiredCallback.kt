package app.cmp.bridge

import android.os.SystemClock
import app.log.Logger2
import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired

/**
 * Forwards the consent-required check to a Kotlin lambda, logging the elapsed time.
 */
class ConsentRequiredCallback : OnCheckIsConsentRequired {

    /**
     * Holds the elapsedRealtime start time of the check.
     */
    val value: Long
    val target: Any

    constructor(startTime: Long, onConsentRequired: (Boolean) -> Unit) {
        value = startTime
        target = onConsentRequired
    }

    @Suppress("UNCHECKED_CAST")
    override fun isConsentRequired(isRequired: Boolean) {
        val onConsentRequired = target as (Boolean) -> Unit
        // startTime must come from SystemClock.elapsedRealtime for this to be a duration, e.g.
        // 1500 - 1200 logs a cost of 300 ms.
        val costTime = SystemClock.elapsedRealtime() - value
        Logger2.log("UI", "CMP init: check result, isConsentRequired: $isRequired, cost time $costTime")
        onConsentRequired.invoke(isRequired)
    }

}
