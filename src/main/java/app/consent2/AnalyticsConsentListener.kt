/*
 * Logs consent-mode updates from the consent SDK as text under the CMP tag when the configured
 * level allows. It also acts as a Sentry scope callback that tags the scope as not boosted, and
 * offers two small static helpers.
 */
package app.consent2

import android.util.Log
import cmp.CmpLogConfig
import io.sentry.IScope
import io.sentry.ScopeCallback
import java.util.Collections
import java.util.HashMap
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface

class AnalyticsConsentListener : CmpGoogleAnalyticsInterface, ScopeCallback {

    companion object {
        @JvmStatic
        fun appendClassName(c: Class<*>, builder: StringBuilder, s: String): String {
            // The name and suffix are appended to the caller's builder, so the result also holds
            // anything already in it.
            builder.append(c.name)
            builder.append(s)
            return builder.toString()
        }

        @JvmStatic
        fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<*, *> = Collections.unmodifiableMap(HashMap(map))
    }

    /** Marks the scope as not boosted (the boost has stopped). */
    override fun run(scope: IScope) {
        scope.setTag("boosted", "false")
    }

    override fun updateGoogleConsent(consentMap: Map<*, *>) {
        val jsonString = consentMap.toString()
        // Logged only at levels 3 or lower; at 4 and above the string is built but dropped.
        if (CmpLogConfig.logLevel <= 3) Log.d("CMP", jsonString)
    }
}
