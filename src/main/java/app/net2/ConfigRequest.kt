/*
 * Typed ApiRequest for ConfigResponse: the working constructor passes method code, URL, params,
 * body and handler straight to ApiRequest, while the no-argument one throws after calling super.
 */
package app.net2

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.ConfigResponse

class ConfigRequest : ApiRequest<ConfigResponse> {

    // This constructor always fails
    constructor() : super(0, null, null, null, null) {
        throw NullPointerException()
    }

    constructor(method: Int, url: String?, params: Array<NameValuePair>?, body: String?, handler: GbResponseHandler<in ConfigResponse>?) : super(method, url, params, body, handler)
}
