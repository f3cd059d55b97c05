/*
 * Request type for OrderCreateResponse; all five constructor arguments default to 0 or null and
 * pass unchanged to ApiRequest.
 */
package app.pay.request

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.pay.OrderCreateResponse

class OrderCreateRequest(
    method: Int = 0,
    url: String? = null,
    headers: Array<NameValuePair>? = null,
    body: String? = null,
    handler: GbResponseHandler<OrderCreateResponse>? = null
) : ApiRequest<OrderCreateResponse>(method, url, headers, body, handler)
