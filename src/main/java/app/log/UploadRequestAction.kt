package app.log

import android.net.Network
import app.upload.UploadLog as UploadPayload
import app.nettest.UploadSuccessCallback
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class UploadRequestAction(
    val payload: UploadPayload,
    val headers: Headers,
    val retry: Boolean,
    val callback: UploadSuccessCallback,
) : (Network?) -> Unit {
    override fun invoke(network: Network?) {
        // build basic request with headers and body
        val req = Request.Builder()
            .url(payload.url)
            .headers(headers)
            .method("POST", payload.body.toByteArray().toRequestBody())
            .build()

        // use a client bound to the given network, if any
        val client = if (network != null) {
            // When network is given, a per-call client is derived from the shared one with the
            // network's socket factory, which binds each socket before it connects. Timeouts stay
            // the same.
            HttpUtil.client.newBuilder()
                .socketFactory(network.socketFactory)
                .build()
        } else {
            HttpUtil.client
        }
        // Runs asynchronously. retry becomes UploadCallback's trackRequest, deciding whether the
        // in-flight count is decremented.
        client.newCall(req)
            .enqueue(UploadCallback(retry, callback))
    }
}
