package report

import app.network.NetworkType
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import event.EventLog
import request.NetworkTypeRequest

/**
 * Posts one stored event (a row of the event table) to its url, as JSON, on the network the event
 * names; listener hears of the answer and errorListener of a failure.
 */
class UploadCallback(
    val event: EventLog,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, event.url, listener, errorListener), NetworkTypeRequest {

    override val networkType: NetworkType
        get() = event.networkType

    override fun getBody(): ByteArray = event.json.toByteArray(Charsets.UTF_8)

    override fun getBodyContentType(): String = "application/json; charset=utf-8"
}
