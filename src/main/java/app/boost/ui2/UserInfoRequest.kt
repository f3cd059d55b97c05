/*
 * ApiRequest subclass built with 0 and four null arguments.
 */
package app.boost.ui2

import com.melviza.booster.model.response.GbNetworkResponse
import app.net2.ApiRequest

class UserInfoRequest protected constructor() : ApiRequest<GbNetworkResponse?>(
    0,
    null, null, null, null
)
