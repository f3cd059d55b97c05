/*
 * Request type for SimpleResponse; all five constructor arguments default to 0 or null and pass
 * unchanged to ApiRequest.
 */
package app.pay.request

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.SimpleResponse

class SimpleRequest(
    method: Int = 0,
    url: String? = null,
    headers: Array<NameValuePair>? = null,
    body: String? = null,
    handler: GbResponseHandler<SimpleResponse>? = null
) : ApiRequest<SimpleResponse>(method, url, headers, body, handler)
