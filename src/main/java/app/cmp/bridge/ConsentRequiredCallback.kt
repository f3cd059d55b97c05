package app.cmp.bridge

import android.os.SystemClock
import app.log.Logger2
import io.sentry.instrumentation.file.FileIOSpanManager
import io.sentry.instrumentation.file.SentryFileInputStream
import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired

/**
 * Either forwards the consent-required check to a Kotlin lambda, logging the elapsed time,
 * or skips bytes on a wrapped file stream.
 */
class ConsentRequiredCallback : OnCheckIsConsentRequired, FileIOSpanManager.FileIOCallable<Long> {

    /**
     * Holds an elapsedRealtime start time for the consent constructor, or the number of bytes to
     * skip for the stream constructor.
     */
    val value: Long
    val target: Any

    constructor(startTime: Long, onConsentRequired: (Boolean) -> Unit) {
        value = startTime
        target = onConsentRequired
    }

    constructor(stream: SentryFileInputStream, byteCount: Long) {
        target = stream
        value = byteCount
    }

    /**
     * Only valid for the stream constructor; with a lambda target this cast throws
     * ClassCastException.
     */
    override fun call(): Long = (target as SentryFileInputStream).delegate.skip(value)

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
