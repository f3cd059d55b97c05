package app.ui

import app.log.Logger2
import analytics.AnalyticsReporter
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.sybetro.BoostKit
import io.sentry.Attachment
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import java.util.ArrayList
import org.conscrypt.OpenSSLProvider

class AppEventHelper : DeepLinkListener, SentryOptions.BeforeSendCallback {

    companion object {
        @JvmStatic
        fun convertStatus(status: Int): Int {
            return when (status) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        @JvmStatic
        fun concatThree(a: String, b: String, c: String): String = a + b + c

        @JvmStatic
        fun concatFour(a: String, b: String, c: String, d: String): String = a + b + c + d

        @JvmStatic
        fun appendBoolAndChar(applyBoxing: StringBuilder, value: Boolean, char: Char) = applyBoxing.append(value).append(char).toString()

        @JvmStatic
        fun buildIndexed(first: Int, last: Int, s: String, index: String, lastIndex: String): StringBuilder {
            // For example, first 2, last 5, s "a", index "[" and lastIndex "]" build "a2[5]".
            return StringBuilder(s).append(first).append(index).append(last).append(lastIndex)
        }

        @JvmStatic
        fun buildString(firstIndex: String, mid: String, lastIndex: String): StringBuilder {
            return StringBuilder(firstIndex).append(mid).append(lastIndex)
        }

        @JvmStatic
        fun putPairs(provider: OpenSSLProvider, firstKey: String, firstValue: String, secondKey: String, secondValue: String): StringBuilder {
            provider.put(firstKey, firstValue)
            provider.put(secondKey, secondValue)
            // The two puts are the only effect, and the returned builder is empty.
            return StringBuilder()
        }
    }

    // Drops events from the wrong process and attaches the log files.
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        // An event without tags, or without an "abis" tag, is never dropped here.
        val tags = event.tags
        if (tags != null &&
            tags.containsKey("abis") &&
            tags["isBoostProcess"] != BoostKit.isBoostProcess().toString()
        ) {
            return null
        }

        val logger = Logger2.instance
        // Each log file is attached only when it exists.
        val outgoingLog = logger.getLogFile(false)
        outgoingLog?.let {
            hint.addAttachment(Attachment(it.absolutePath, it.name, "text/plain"))
        }
        val releaseLog = logger.getLogFile(true)
        releaseLog?.let {
            hint.addAttachment(Attachment(it.absolutePath, it.name, "text/plain"))
        }
        return event
    }

    override fun onDeepLinking(result: DeepLinkResult) {
        Logger2.info("OTHERS", "onDeepLinking() called $result")
        // A null result is logged and then ignored.
        result ?: return
        // The flag is cleared first and set only after the callback in the found case. Error,
        // not-found and missing-link cases leave it false.
        AnalyticsReporter.deepLinkHandled = false
        when (result.status) {
            DeepLinkResult.Status.FOUND -> {
                val deepLink = result.deepLink ?: return
                val value = deepLink.deepLinkValue
                val sub = deepLink.getStringValue("deep_link_sub1")
                AnalyticsReporter.deepLinkCallback?.onDeepLink(value, sub)
                AnalyticsReporter.deepLinkHandled = true
            }
            DeepLinkResult.Status.ERROR -> {
                Logger2.error("OTHERS", "AF deeplink error " + result.error.toString())
            }
            else -> return
        }
    }
}
