/*
 * Request type for ExternalPayAuthResponse; all five constructor arguments default to 0 or null
 * and pass unchanged to ApiRequest.
 */
package app.pay.request

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.pay.ExternalPayAuthResponse

class ExternalPayAuthRequest(
    method: Int = 0,
    url: String? = null,
    headers: Array<NameValuePair>? = null,
    body: String? = null,
    handler: GbResponseHandler<ExternalPayAuthResponse>? = null
) : ApiRequest<ExternalPayAuthResponse>(method, url, headers, body, handler)
