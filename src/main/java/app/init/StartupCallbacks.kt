package app.init

import I5.f_2
import X1.b_2
import android.content.Context
import app.log.Logger2 as Logger
import com.google.android.gms.internal.play_billing.E_2
import app.core2.i_2
import app.core2.n_2
import io.sentry.C0_2
import io.sentry.android.core.K_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.k1_2
import java.util.Arrays
import java.util.HashSet
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import l1.o_2
import l1.r_2
import org.conscrypt.OpenSSLProvider

class StartupCallbacks : i_2.a_2, o_2.a_2, C0_2.a_2, f_2.a_2 {

    override fun b(sentryOptions: k1_2) {
        (sentryOptions as SentryAndroidOptions).apply {
            val defaultValue = K_2.a
        }
    }

    override fun a(context: Context): String {
        // An empty string is returned only when applicationInfo is null; otherwise the target SDK
        // level is returned as decimal text.
        return context.applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    override fun onErrorResponse(error: r_2) {
        Logger.i("NETWORK", "event upload failed, $error")
    }

    /**
     * Passing false changes nothing. Passing true always sets b_2.a_5, even when no token is
     * found.
     */
    override fun d(enabled: Boolean) {
        if (enabled) {
            b_2.a_5 = true
            val manager = n_2.a
            val token = n_2.f(P1.o_2.b(), false)

            // When the token is null, b_2.c keeps its previous value.
            if (token != null) {
                // An empty array counts as missing, so an empty set is never stored from it.
                val jsonArray = token.m?.takeIf { it.length() != 0 }
                val hashSet = jsonArray?.let { arr ->
                    HashSet<String>().apply {
                        val n = arr.length()
                        var i = 0
                        while (i < n) {
                            add(arr.getString(i))
                            i++
                        }
                    }
                }
                // Falls back to b_2.b.value when token.m is null or has length 0.
                b_2.c = hashSet ?: b_2.b.value
            }
        }
    }

    // 供其他代码共用的小工具方法
    companion object {
        @JvmStatic
        fun sizeWithExtras(value: Int, extra: Int, extra2: Int): Int {
            return E_2.p(value) + extra + extra2
        }

        @JvmStatic
        fun appendLong(value: Long, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun formatChecked(args: Array<Any?>, count: Int, locale: Locale, format: String, expression: String): String {
            // Only the first count args are used. A count larger than args.size pads with nulls,
            // and a negative count throws.
            val result = String.format(locale, format, *Arrays.copyOf(args, count))
            // Throws a NullPointerException that names expression if the result is null.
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
            // The builder keeps the appended text after the call, so reusing it adds to the stored
            // value.
            provider.put(key, builder.toString())
        }
    }
}
