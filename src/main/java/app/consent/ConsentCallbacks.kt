/*
 * Logs under the CMP tag when the consent layer opens, if CmpLogConfig.logLevel is 3 or lower, and
 * offers static string-building helpers.
 */
package app.consent

import android.util.Log
import cmp.CmpLogConfig
import java.util.HashSet
import net.consentmanager.sdk.common.callbacks.OnOpenCallback

class ConsentCallbacks : OnOpenCallback {

    override fun onConsentLayerOpened() {
        if (CmpLogConfig.logLevel <= 3) {
            Log.d("CMP", "opened")
        }
    }

    companion object {
        @JvmStatic
        fun join(first: String, second: String?): String {
            // A null second argument is appended as the text null.
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun builderOf(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        @JvmStatic
        fun addEach(set: HashSet<in String?>, first: String?, second: String?, third: String?, fourth: String?) {
            // The set keeps one copy of equal values, null included.
            set.add(first)
            set.add(second)
            set.add(third)
            set.add(fourth)
        }
    }
}
