/*
 * Typed ApiRequest that passes every argument unchanged to the base and expects a
 * PurchaseCancelGuideResponse.
 */
package app.net2

import app.net.options.GbResponseHandler
import app.net.NameValuePair

class PurchaseCancelGuideRequest(
    method: Int,
    url: String?,
    params: Array<NameValuePair>?,
    bodyParams: String?,
    handler: GbResponseHandler<in PurchaseCancelGuideResponse>?
) :
    ApiRequest<PurchaseCancelGuideResponse>(method, url, params, bodyParams, handler)
