/*
 * Logs each consent SDK error under the CMP tag as the error type, a colon and the text when
 * CmpLogConfig.logLevel is 6 or lower; the companion holds string-building helpers.
 */
package app.consent

import android.util.Log
import cmp.CmpLogConfig
import java.util.Arrays
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.OnErrorCallback

class ErrorCallbackHandler(val type: Int) : OnErrorCallback {
    override fun onErrorOccurred(
        errType: CmpError,
        text: String,
    ) {
        val line = "$errType : $text"
        if (CmpLogConfig.logLevel <= 6) {
            Log.e("CMP", line)
        }
    }

    companion object {
        @JvmStatic
        fun withNumber(number: Int, prefix: String, suffix: String?): String {
            // The number is appended in decimal between prefix and suffix.
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, expression: String?): String {
            // Only the first count arguments reach the format; a count beyond args.size pads with
            // nulls, and a negative count throws.
            return String.format(format, *Arrays.copyOf(args, count))
        }
    }
}
