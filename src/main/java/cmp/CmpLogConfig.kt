package cmp

import android.util.Log
import app.log.Logger2
import app.net.NameValuePair
import com.sybetro.model.Acc
import connect.ConnectFailReason
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Shared helpers the consent, web and request code call: the consent log level, and the
 * encodings used when building signed query strings and page script calls.
 */
object CmpLogConfig {

    /**
     * Lines at or above this android.util.Log priority are written by the consent code.
     */
    @JvmField
    var logLevel: Int = Log.INFO

    /**
     * URL-encodes a query name, value or body in UTF-8; null gives "".
     */
    @JvmStatic
    fun encode(value: String?): String = if (value == null) "" else URLEncoder.encode(value, "UTF-8")

    /**
     * The signed part of a request's query: the parameters sorted by name, each "name=value" with
     * both parts URL-encoded, joined with '&'; "" when there are none.
     */
    @JvmStatic
    fun buildSignSource(params: Array<NameValuePair>?): String =
        params.orEmpty().sortedBy { it.name }.joinToString("&") { encode(it.name) + "=" + encode(it.value) }

    /**
     * Quotes text as a JavaScript string literal, so it can be passed to a page function.
     */
    @JvmStatic
    fun escape(arg: String?): String = JSONObject.quote(arg)

    /**
     * Writes one line to the boost log for a TLS main-link login: its outcome, the node and, for a
     * failure, the reason.
     */
    @JvmStatic
    fun record(success: Boolean, acc: Acc, reason: ConnectFailReason) {
        val outcome = if (success) "success" else "failed, reason = $reason"
        Logger2.info("BOOST", "TLS main link login $outcome, acc = ${acc.id} (${acc.ip}:${acc.port})")
    }
}
