/*
 * A queued API request parsed as SimpleResponse. Its handler may accept SimpleResponse or any
 * supertype; otherwise it adds nothing to ApiRequest.
 */
package app.boost.ui2

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.SimpleResponse

class SimpleResponseRequest(
    type: Int,
    url: String?,
    headers: Array<NameValuePair>?,
    body: String?,
    handler: GbResponseHandler<in SimpleResponse>?
) : ApiRequest<SimpleResponse>(type, url, headers, body, handler)
