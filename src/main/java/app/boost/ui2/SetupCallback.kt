/*
 * Handles the answer to AppBootstrap's setup request. A success stores the setup data, may start
 * the Facebook SDK and sets AppBootstrap.setupDone. Each outcome reports true or false to the
 * optional splash callback.
 */
package app.boost.ui2

import app.net.options.GbResponseHandler
import com.facebook.FacebookSdk
import com.melviza.booster.model.SplashResultCallback
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.SetupResponse
import com.android.volley.VolleyError

class SetupCallback(
    val callback: SplashResultCallback?
) : GbResponseHandler<GbNetworkResponse>() {
    override fun handleSuccess(response: GbNetworkResponse) {
        response as SetupResponse
        AppSessionStore.clearStaleConfigOnVersionChange(false, true)
        AppSessionStore.saveSetup(response)
        AppInfoProvider.getInstance().setSystemGameAsNormalApp(response.systemGameAsNormalApp)
        // The setup is read back from the store, and enableFbSdk comes from that stored copy.
        AppSessionStore.loadSetup()
        AppSessionStore.setup?.apply {
            if (enableFbSdk) {
                // Any exception from starting the SDK or refreshing consent is swallowed, so
                // success is still reported.
                runCatching {
                    FacebookSdk.setAutoInitEnabled(true)
                    FacebookSdk.fullyInitialize()
                    AppUtils2.refreshConsent()
                }
            }
        }
        // 初始化成功标记
        AppBootstrap.setupDone.set(true)
        callback?.onResult(true)
    }

    /**
     * setupDone stays false, so the next requestSetup sends a new request.
     */
    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        callback?.onResult(false)
        return false
    }

    override fun handleError(error: VolleyError) {
        callback?.onResult(false)
    }
}
