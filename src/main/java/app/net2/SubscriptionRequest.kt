package app.net2

import app.net.options.GbResponseHandler
import app.net.NameValuePair
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.UserInfoResponse

/**
 * ApiRequest typed to UserInfoResponse, which its one caller reads the user info from. All
 * arguments reach the base unchanged.
 */
class SubscriptionRequest(
    method: Int,
    url: String?,
    params: Array<NameValuePair>?,
    bodyParams: String?,
    handler: GbResponseHandler<in GbNetworkResponse>?
) :
    ApiRequest<UserInfoResponse>(method, url, params, bodyParams, handler)
