/*
 * Passes all five arguments unchanged to ApiRequest, binding the response to UserInfoResponse so
 * callers choose the method, URL and body.
 */
package auth

import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.UserInfoResponse
import app.net.NameValuePair

class UserInfoParamRequest : ApiRequest<UserInfoResponse> {
    constructor(
        method: Int,
        url: String?,
        postParams: Array<NameValuePair>?,
        jsonParams: String?,
        handler: GbResponseHandler<in UserInfoResponse>?
    ) : super(method, url, postParams, jsonParams, handler)

}
