/*
 * Request that sends group, order and purchase token as a JSON body and expects a
 * UserInfoResponse.
 */
package auth

import api.AccountUrls
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.UserInfoResponse
import com.google.gson.JsonObject

class OrderVerifyRequest(
    groupId: String?,
    orderId: String?,
    purchaseToken: String?,
    listener: GbResponseHandler<in UserInfoResponse>
) : ApiRequest<UserInfoResponse>(
    1,
    AccountUrls.userUuidUrl,
    null,
    JsonObject()
        .apply {
            groupId?.also {
                addProperty("group_id", groupId)
            }
            orderId?.also {
                addProperty("order_id", orderId)
            }
            purchaseToken?.also {
                addProperty("purchase_token", purchaseToken)
            }
        }.toString(),
    listener
)
