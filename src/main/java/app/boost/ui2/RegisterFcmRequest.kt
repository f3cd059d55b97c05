/*
 * A request that registers an FCM registration id with the push subscribe URL, sending {"regid":
 * id, "platform": "fcm"}. RefreshTokenListener records when it succeeded.
 */
package app.boost.ui2

import com.melviza.booster.model.response.SimpleResponse
import api.AccountUrls
import app.net2.ApiRequest
import org.json.JSONObject

class RegisterFcmRequest(regId: String) : ApiRequest<SimpleResponse>(
    1,
    AccountUrls.pushSubscribeUrl,
    null,
    buildBody(regId),
    RefreshTokenListener()
) {
    companion object {
        private fun buildBody(regId: String): String {
            return try {
                val obj = JSONObject()
                obj.putOpt("regid", regId)
                obj.putOpt("platform", "fcm")
                obj.toString()
            } catch (e: Throwable) {
                ""
            }
        }
    }
}
