/*
 * Builds a products request whose URL and JSON body are computed in the constructor's call to
 * ApiRequest, with method value 1, before any instance code runs.
 */
package app.pay.request

import api.PayUrls
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppPreferences
import app.log.Logger2
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import app.pay.SubscriptionManager
import com.melviza.booster.model.pay.SubsProductsResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SubsProductsRequest @Throws(JSONException::class) constructor(
    productType: Int,
    responseHandler: GbResponseHandler<SubsProductsResponse>?
) : ApiRequest<SubsProductsResponse>(
    1,
    productUrl,
    null,
    bodyParams(productType),
    responseHandler
) {
    companion object {
        private val productUrl: String
            get() = StringBuilder().apply {
                append(PayUrls.payBaseUrl)
                append("/products")
            }.toString()

        /**
         * Any throw inside stops adding keys but keeps those already set, so a body is always
         * returned. With productType 2 and a stored user type of 0 the keys are product_type,
         * sc_ab_tag and games; with productType 0 and user type 3 they are games and user_type.
         */
        private fun bodyParams(productType: Int): String {
            return JSONObject().apply {
                try {
                    if (productType != 0) {
                        putOpt("product_type", productType)
                        putOpt("sc_ab_tag", SubscriptionManager.getAbGroup())
                    }
                    putOpt("games", JSONArray(AppInfoProvider.getInstance().getInstalledPackages(true)))
                    val ptUserType = AppPreferences.prefs.getInt(
                        "pref_key_play_store_user_type", 0
                    )
                    if (ptUserType != 0) {
                        putOpt("user_type", ptUserType)
                        Logger2.info("PAY", "play store user_type = $ptUserType")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }.toString()
        }
    }
}
