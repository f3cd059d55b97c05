package app.consent

import android.util.Log
import cmp.CmpLogConfig
import com.google.firebase.datatransport.TransportRegistrar
import components.ComponentContainer
import components.ComponentFactory
import executors.DefaultExecutor
import app.core2.CallbackHelper
import java.util.Arrays
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.OnErrorCallback
import sdk.SdkSettings

class ErrorCallbackHandler(val type: Int) : CallbackHelper.Callback,
    OnErrorCallback, ComponentFactory {
    override fun onErrorOccurred(
        errType: CmpError,
        text: String,
    ) {
        val line = "$errType : $text"
        // Logged only at level 6 or lower.
        if (CmpLogConfig.logLevel <= 6) {
            Log.e("CMP", line)
        }
    }

    /**
     * false never clears featureEnabled, so once set it stays true.
     */
    override fun onCompleted(enabled: Boolean) {
        when {
            enabled -> {
                SdkSettings.featureEnabled = true
            }
        }
    }

    override fun create(container: ComponentContainer): Any? {
        // TYPE_EXECUTOR (6) returns the shared DefaultExecutor.INSTANCE. Every other type builds
        // through TransportRegistrar with the container.
        return when (type) {
            TYPE_EXECUTOR -> {
                DefaultExecutor.INSTANCE
            }
            else -> {
                TransportRegistrar.c(container)
            }
        }
    }

    companion object {
        const val TYPE_EXECUTOR = 6

        @JvmStatic
        fun withNumber(number: Int, prefix: String, suffix: String?): String {
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, expression: String?): String {
            // Only the first count args reach format. A count above args.size pads with nulls,
            // which print as "null". A negative count throws NegativeArraySizeException.
            return String.format(format, *Arrays.copyOf(args, count))
        }
    }
}
