/*
 * Passes all five arguments unchanged to ApiRequest, binding the response to UserLimitResponse so
 * callers choose the method, URL and body.
 */
package auth

import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.UserLimitResponse
import app.net.NameValuePair

class UserLimitRequest : ApiRequest<UserLimitResponse> {
    constructor(
        method: Int,
        url: String?,
        postParams: Array<NameValuePair>?,
        jsonParams: String?,
        handler: GbResponseHandler<in UserLimitResponse>?
    ) : super(method, url, postParams, jsonParams, handler)

}
