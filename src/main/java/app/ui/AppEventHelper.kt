package app.ui

import android.database.Cursor
import android.util.Base64
import app.consent2.ConsentRecord
import app.core2.FeatureGate
import app.log.Logger2
import analytics.AnalyticsReporter
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.sybetro.BoostKit
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import io.sentry.SentryOptions
import io.sentry.a1_2
import io.sentry.b_2
import io.sentry.x_2
import java.util.ArrayList
import org.conscrypt.OpenSSLProvider
import components.ComponentContainer
import components.ComponentRegistrar
import consent.ConsentManager
import priority.PriorityMapping
import reporting.ReportGate

class AppEventHelper : ComponentRegistrar, ConsentManager.Function<Any?, Any>, FeatureGate.Callback, DeepLinkListener,
    SentryOptions.b_2 {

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

    /**
     * Reads columns 1 to 3 of every row, so an empty cursor yields an empty list. A null backend
     * name throws and ends the whole read.
     */
    override fun apply(input: Any?): Any {
        val cursor = input as Cursor
        val list = ArrayList<ConsentRecord>()
        while (cursor.moveToNext()) {
            val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
            val priority = PriorityMapping.valueOf(cursor.getInt(2))
            // A null extras column stays null. Otherwise it is Base64-decoded.
            val extras = cursor.getString(3)?.let { Base64.decode(it, Base64.DEFAULT) }
            list.add(ConsentRecord(backendName, extras, priority))
        }
        return list
    }

    // Drops events from the wrong process and attaches the log files.
    override fun b(event: a1_2, hint: x_2): a1_2? {
        // An event without tags, or without an "abis" tag, is never dropped here.
        val tags = event.s
        if (tags != null &&
            tags.containsKey("abis") &&
            tags["isBoostProcess"] != BoostKit.isBoostProcess().toString()
        ) {
            return null
        }

        val logger = Logger2.instance
        // Each log file is attached only when it exists.
        val outgoingLog = logger.getLogFile(false)
        val attachments = hint.b
        outgoingLog?.let {
            attachments.add(b_2(it.absolutePath, it.name, "text/plain"))
        }
        val releaseLog = logger.getLogFile(true)
        releaseLog?.let {
            attachments.add(b_2(it.absolutePath, it.name, "text/plain"))
        }
        return event
    }

    override fun onConsentChanged(isAllAccepted: Boolean) {
        // A false value leaves the gate as it was.
        if (isAllAccepted) {
            ReportGate.enabled.set(true)
            ReportGate.trigger()
        }
    }

    override fun getComponents(container: ComponentContainer?): Any? {
        return FirebaseInstallationsRegistrar.a(container)
    }

    override fun onDeepLinking(result: DeepLinkResult?) {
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
