package app.pay.request

import app.net.NameValuePair
import com.android.volley.DefaultRetryPolicy
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.pay.OrderVerifyResponse

class OrderVerifyRequest(
    method: Int = 0,
    url: String? = null,
    headers: Array<NameValuePair>? = null,
    body: String? = null,
    handler: GbResponseHandler<OrderVerifyResponse>? = null
) : ApiRequest<OrderVerifyResponse>(method, url, headers, body, handler) {
    init {
        // Verifying an order may take the server longer than other calls: 10 s per try.
        setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
    }
}
