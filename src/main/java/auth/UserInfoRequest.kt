/*
 * Fixes every ApiRequest argument to 0 or null.
 */
package auth

import app.net2.ApiRequest
import com.melviza.booster.model.response.UserInfoResponse

class UserInfoRequest protected constructor() : ApiRequest<UserInfoResponse>(0, null, null, null, null) {

}
