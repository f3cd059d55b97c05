/*
 * Logs failed event uploads as a Volley error listener and returns the target SDK level as a
 * Firebase version string. Its companion holds separate static helpers for varint sizing, string
 * building, formatting and writing a built string into an OpenSSLProvider.
 */
package app.init

import android.content.Context
import app.log.Logger2 as Logger
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.protobuf.CodedOutputStream
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import org.conscrypt.OpenSSLProvider

/**
 * Logs failed event uploads (the error listener of RouteCollect's upload request) and reports the
 * app's target SDK level as a library version.
 */
class StartupCallbacks : Response.ErrorListener, LibraryVersionComponent.VersionExtractor<Context> {

    override fun extract(context: Context): String {
        // A missing applicationInfo gives an empty string instead of null.
        return context.applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    override fun onErrorResponse(error: VolleyError) {
        Logger.i("NETWORK", "event upload failed, $error")
    }

    // 供其他代码共用的小工具方法
    companion object {
        @JvmStatic
        fun sizeWithExtras(value: Int, extra: Int, extra2: Int): Int {
            // Value 300 needs a 2-byte varint, so extras 1 and 3 give 6.
            return CodedOutputStream.computeUInt32SizeNoTag(value) + extra + extra2
        }

        @JvmStatic
        fun appendLong(value: Long, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun formatChecked(args: Array<Any?>, count: Int, locale: Locale, format: String, expression: String): String {
            // Only the first count args are used. A count larger than the array pads the copy with
            // nulls.
            val result = String.format(locale, format, *Arrays.copyOf(args, count))
            Intrinsics.checkNotNullExpressionValue(result, expression)
            return result
        }

        @JvmStatic
        fun builderOf(text: String): StringBuilder {
            return StringBuilder().append(text)
        }

        @JvmStatic
        fun appendAndPut(builder: StringBuilder, first: String, second: String, provider: OpenSSLProvider, key: String) {
            builder.append(first)
            builder.append(second)
            // The provider gets the builder's earlier text plus first and second under key, and
            // the builder keeps the appended text.
            provider.put(key, builder.toString())
        }
    }
}
