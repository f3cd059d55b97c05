/*
 * Records the outcome of an OkHttp call as a MAINLINK_TLS log with the status code, the time since
 * startTimeMillis and the attributes the caller passed. startTimeMillis must come from
 * SystemClock.uptimeMillis for the duration to be right.
 */
package app.boost.ui2

import android.os.SystemClock
import com.melviza.booster.model.log.saveOthersLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class MainlineTlsCallListener(
    private val startTimeMillis: Long,
    private val attributes: Array<Pair<String, Any>>
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        saveOthersLog(
            "MAINLINK_TLS",
            Pair("code", response.code),
            Pair("duration", SystemClock.uptimeMillis() - startTimeMillis),
            *attributes
        )
        // The body is never read, so closing the response frees its connection.
        response.close()
    }

    override fun onFailure(call: Call, e: IOException) {
        saveOthersLog(
            "MAINLINK_TLS",
            Pair("code", 0),
            Pair("duration", SystemClock.uptimeMillis() - startTimeMillis),
            Pair("msg", e.message ?: ""),
            *attributes
        )
    }
}
