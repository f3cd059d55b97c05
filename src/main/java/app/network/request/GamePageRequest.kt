/*
 * Describes an API request whose response parses into a GamePageResponse. parseJson lets the base
 * class parse the body, then stores the raw JSON text on the response as jsonData.
 */
package app.network.request

import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.GamePageResponse
import com.melviza.booster.model.response.GbNetworkResponse
import app.net.NameValuePair

class GamePageRequest : ApiRequest<GamePageResponse> {

    constructor() : super(0, null, null, null, null) {
        throw NullPointerException()
    }

    constructor(
        method: Int, url: String?, params: Array<NameValuePair>?, body: String?,
        callback: GbResponseHandler<in GamePageResponse>?
    ) : super(method, url, params, body, callback)

    override fun parseJson(json: String): GamePageResponse? {
        // If the base parser returns null, this cast throws instead of returning null.
        val resp = super.parseJson(json) as GamePageResponse
        resp.jsonData = json
        return resp
    }
}
