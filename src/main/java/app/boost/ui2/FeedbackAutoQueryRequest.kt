/*
 * A queued API request whose reply is parsed as FeedbackAutoQueryResponse. It adds nothing to
 * ApiRequest beyond fixing that type.
 */
package app.boost.ui2

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.FeedbackAutoQueryResponse

class FeedbackAutoQueryRequest(
    type: Int,
    url: String?,
    headers: Array<NameValuePair>?,
    body: String?,
    handler: GbResponseHandler<in FeedbackAutoQueryResponse>?
) : ApiRequest<FeedbackAutoQueryResponse>(type, url, headers, body, handler)
