/*
 * Describes an API request whose response type is TopSearchResponse. The full constructor passes
 * method, URL, parameters, body and callback to the base request unchanged.
 */
package app.network.request

import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.TopSearchResponse
import app.net.NameValuePair

class TopSearchRequest : ApiRequest<TopSearchResponse> {

    constructor() : super(0, null, null, null, null) {
        throw NullPointerException()
    }

    constructor(
        method: Int, url: String?, params: Array<NameValuePair>?, body: String?,
        callback: GbResponseHandler<in TopSearchResponse>?
    ) : super(method, url, params, body, callback)

}
