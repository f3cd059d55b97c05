package app.subscription2

import app.log.Logger2 as Logger
import app.net2.PurchaseCancelGuideResponse
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse

class PurchaseCancelGuideListener(
    private val callback: (PurchaseCancelGuideResponse) -> Unit
) : GbResponseHandler<PurchaseCancelGuideResponse?>() {
    /**
     * Errors are only logged. The callback never runs on error or failure.
     */
    override fun handleError(error: VolleyError) {
        Logger.info("PAY", "request purchase cancel guide ${error.message}")
    }

    override fun handleFailure(response: FailureResponse<PurchaseCancelGuideResponse?>) = false

    override fun handleSuccess(response: PurchaseCancelGuideResponse?) {
        // A success always carries the response.
        response!!
        // Starts loading the guide's images, which shouldShow waits for, before handing the
        // response to the callback.
        response.dialog.loadImages()
        callback(response)
    }
}
