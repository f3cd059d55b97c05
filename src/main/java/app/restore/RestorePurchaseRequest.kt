package app.restore

import api.PayUrls
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.google.gson.JsonObject
import com.melviza.booster.model.response.UserInfoResponse

/**
 * Asks the server to restore a Play purchase: POST to the pay "/restore" path with the product
 * id, the obfuscated profile id the purchase carries and its token. Ids that are null are left
 * out, so a restore without a Play purchase sends {} and the server answers from its own records.
 * The answer is the user's info.
 */
class RestorePurchaseRequest(
    sku: String?,
    profileId: String?,
    purchaseToken: String?,
    listener: GbResponseHandler<UserInfoResponse>
) : ApiRequest<UserInfoResponse>(
    1,
    PayUrls.payBaseUrl + "/restore",
    null,
    JsonObject()
        .apply {
            sku?.also { addProperty("product_id", it) }
            profileId?.also { addProperty("profile_id", it) }
            purchaseToken?.also { addProperty("purchase_token", it) }
        }.toString(),
    listener
)
