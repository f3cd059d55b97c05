/*
 * Typed ApiRequest for RedPointResponse; all five constructor arguments go to the base unchanged,
 * with no URL or parameters of its own.
 */
package app.net2

import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.RedPointResponse
import app.net.NameValuePair

class RedPointRequest(
    method: Int,
    url: String?,
    params: Array<NameValuePair>?,
    bodyParams: String?,
    handler: GbResponseHandler<in RedPointResponse>?
) :
    ApiRequest<RedPointResponse>(method, url, params, bodyParams, handler)
