package app.net.options

import api.AccountUrls
import app.boost.ui2.AppSessionStore
import app.log.Logger2
import app.net2.ApiRequest
import app.pay.request.ExternalPayAuthRequest
import app.pay.request.SimpleRequest
import app.system.AppContextHolder
import app.system.DataValidator
import auth.AuthRequest
import auth.OrderVerifyRequest
import com.melviza.booster.R
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import network.NetworkHolder

/**
 * Only status "ok" on a valid item counts as success. Some other statuses start a recovery request
 * whose callback gets this handler and the original response. Everything else becomes a failure.
 */
abstract class GbResponseHandler<T : GbNetworkResponse?> : Response.Listener<T>, Response.ErrorListener {

    companion object {
        // Set once a re-authentication has been started; blocks starting another one
        @JvmField
        var authRetryActive = false
    }

    // Creation time of this object, compared with the time the session was last updated
    val createdAtMillis = System.currentTimeMillis()

    /**
     * Gets success and error after this handler does, but gets a failure only when this handler's
     * handleFailure returns false.
     */
    var parentHandler: GbResponseHandler<T>? = null
    @JvmField
    var retryRequest: ApiRequest<T>? = null
    /**
     * Caps how many auth requests this handler may start. Starting at 2, a third auth-required
     * response goes to dispatchFailure.
     */
    var reAuthRemaining = 2
    abstract fun handleSuccess(response: T)
    /**
     * Return true to consume the failure; false forwards it to parentHandler.
     */
    abstract fun handleFailure(response: FailureResponse<T>): Boolean
    abstract fun handleError(error: VolleyError)

    /**
     * The response may be null, and it is still wrapped and dispatched.
     */
    fun dispatchFailure(response: T?) {
        val failure = FailureResponse<T>(response)
        if (!handleFailure(failure)) {
            parentHandler?.handleFailure(failure)
        }
    }

    /**
     * Final, so subclasses only see results after the status-based recovery has run.
     */
    final override fun onResponse(response: T?) {
        if (DataValidator.isValidItem(response)
            && response?.status != "upgrade needed"
            && response?.status == "ok"
        ) {
            handleSuccess(response!!)
            parentHandler?.handleSuccess(response)
        } else {
            // v4 api disabled by the server: switch it off in the stored config
            if (response?.status == "disable v4 api") {
                AppSessionStore.loadConfig()
                if (AppSessionStore.config != null) {
                    AppSessionStore.loadConfig()
                    AppSessionStore.config!!.enableV4Api = false
                }
            }

            // uuid is needed
            if (response?.status == "uuid required") {
                val context = AppContextHolder.getContext()
                val networkHolder = NetworkHolder.getInstance(context)

                val orderVerifyRequest = OrderVerifyRequest(
                        null,
                        null,
                        null,
                        UserInfoResponseCallback(this, context, response)
                )
                networkHolder.addRequest(orderVerifyRequest)
                Logger2.info("NETWORK", "uuid need required")
            } else if (response?.status == "tp_auth required") {
                val context = AppContextHolder.getContext()
                val networkHolder = NetworkHolder.getInstance(context)
                networkHolder.addRequest(ExternalPayAuthRequest(1, AccountUrls.thirdPartyAuthUrl, null, null, PayAuthResponseCallback(this, response)))
                Logger2.info("NETWORK", "external pay auth done")
            } else if (response?.status == "universal uuid required") {
                val context = AppContextHolder.getContext()
                val networkHolder = NetworkHolder.getInstance(context)
                networkHolder.addRequest(SimpleRequest(1, AccountUrls.universalUserUuidUrl, null, null, SimpleResponseCallback(this, response)))
                Logger2.info("NETWORK", "universal pay uuid done")
            } else if (!authRetryActive &&
                (response?.status == "auth required" || response?.status == "auth invalid") &&
                (reAuthRemaining > 0)
            ) {
                // session needs re-authentication
                val appContext = AppContextHolder.getContext()
                // Compare session creation time with object creation time:
                // if session was created after object was created, retry once more
                val sessionCreatedAt = AppSessionStore.getPreferences().getLong("session_id_time", 0)
                // A session stored after this handler was created means auth already changed, so
                // the request is re-sent, using up one of reAuthRemaining. A missing key reads as
                // 0 and never counts as newer. With no retryRequest, nothing is sent or reported.
                if (sessionCreatedAt > createdAtMillis) {
                    Logger2.info("NETWORK", "Session has updated, try request again")
                    --reAuthRemaining
                    retryRequest?.let {
                        it.refreshSign()
                        val networkHolder = NetworkHolder.getInstance(appContext)
                        networkHolder.addRequest(it)
                    }
                } else {
                    // Generate new session due to session error/invalid
                    Logger2.warn("NETWORK", "Session is invalid, re-acquire auth:" + response?.status + ", reAuthLimit:" + reAuthRemaining)
                    // Set before queuing, so other auth-required responses skip re-auth and go to
                    // dispatchFailure.
                    authRetryActive = true
                    --reAuthRemaining
                    val networkHolder = NetworkHolder.getInstance(appContext)
                    networkHolder.addRequest(AuthRequest(AuthResponseCallback(this, appContext, response)))
                }
            } else {
                // Also reached for a null response and for auth statuses when re-auth is blocked
                // or exhausted.
                dispatchFailure(response)
            }
        }
    }

    final override fun onErrorResponse(error: VolleyError?) {
        var resolvedError = error
        // Handlers always receive a non-null error, falling back to a localized unknown-error
        // message.
        if (resolvedError == null) {
            val context = AppContextHolder.getContext()
            resolvedError = VolleyError(context.getString(R.string.unknown_error))
        }
        handleError(resolvedError)
        parentHandler?.handleError(resolvedError)
    }
}
