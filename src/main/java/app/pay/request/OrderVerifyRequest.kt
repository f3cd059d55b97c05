package app.pay.request

import app.net.NameValuePair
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
    override fun getTimeout(): Int = 10000
}
