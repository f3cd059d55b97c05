package app.net2

import app.net.options.GbResponseHandler
import app.net.NameValuePair

/**
 * ApiRequest typed to SubscriptionResponse. All arguments reach the base unchanged.
 */
class SubscriptionRequest(
    method: Int,
    url: String?,
    params: Array<NameValuePair>?,
    bodyParams: String?,
    handler: GbResponseHandler<SubscriptionResponse?>?
) :
    ApiRequest<SubscriptionResponse?>(method, url, params, bodyParams, handler)
