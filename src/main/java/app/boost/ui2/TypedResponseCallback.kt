/*
 * A response handler shared by two requests and chosen by type. Type 0 expects a SimpleResponse
 * from the auto-feedback call and only logs. Any other value expects a SubsProductsResponse and
 * saves flash-sale products on success. Failures and errors are logged under the matching tag.
 */
package app.boost.ui2

import app.log.Logger2 as AppLogger
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.pay.SubsProductsResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.SimpleResponse

/**
 * Every value other than 0, such as 1 or -5, takes the flash-sale branch in all three callbacks.
 */
class TypedResponseCallback(val type: Int) : GbResponseHandler<GbNetworkResponse>() {

    override fun handleSuccess(response: GbNetworkResponse) {
        when (type) {
            0 -> {
                // The cast only checks the type; a mismatched response throws ClassCastException.
                response as SimpleResponse
                AppLogger.d("OTHERS", "FeedbackAuto onSuccess() called with: response = $response")
            }
            else -> {
                response as SubsProductsResponse
                AppLogger.d("PAY", "FlashSale fetchProduct onSuccess() called with: response = $response")
                // Only a successful flash-sale reply stores products; failures and errors leave
                // any saved products unchanged here.
                FlashSaleManager.saveFlashSaleProducts2(response)
            }
        }
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        when (type) {
            0 -> {
                AppLogger.w("OTHERS", "FeedbackAuto onFailure() called with: response = $response")
                return false
            }
            else -> {
                AppLogger.w("PAY", "FlashSale fetchProduct onFailure() called with: response = ${response.originResponse}, status = ${response.status}")
                // The flash-sale branch returns true while the feedback branch returns false, so
                // GbResponseHandler gets different results for the same failure.
                return true
            }
        }
    }

    override fun handleError(error: VolleyError) {
        when (type) {
            0 -> {
                AppLogger.w("OTHERS", "FeedbackAuto onError() called with: error = ${error.message}")
            }
            else -> {
                AppLogger.w("PAY", "FlashSale fetchProduct onError() called with: error = ${error.message}")
            }
        }
    }
}
