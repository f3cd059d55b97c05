package app.net2

import app.net.options.GbResponseHandler
import app.net.NameValuePair
import com.melviza.booster.model.response.GbNetworkResponse

/**
 * ApiRequest typed to the plain GbNetworkResponse: its one caller reads only the status. All
 * arguments reach the base unchanged.
 */
class SubscriptionRequest(
    method: Int,
    url: String?,
    params: Array<NameValuePair>?,
    bodyParams: String?,
    handler: GbResponseHandler<in GbNetworkResponse>?
) :
    ApiRequest<GbNetworkResponse>(method, url, params, bodyParams, handler)
