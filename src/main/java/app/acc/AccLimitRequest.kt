/*
 * Defines the network request for the acc-limit response and also acts as the trace listener for
 * that same request. Network traces flow into onTraceFinished, which logs each trace. When a trace
 * has a resolved IP, it also saves an ACC_IP_DIRECT_RESULT event. Parsing is left to ApiRequest,
 * and this class only adds failure reporting to BoostController.
 */
package app.acc

import android.text.TextUtils
import app.boost.ui2.BoostController
import app.boost.ui2.MainlandRestriction
import app.log.Logger2
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.response.AccLimitResponse
import app.net.NameValuePair
import com.android.volley.NetworkResponse
import com.android.volley.Response
import listener.NetworkRequestListener
import trace.NetworkTrace

class AccLimitRequest : ApiRequest<AccLimitResponse>, NetworkRequestListener {
    /**
     * The no-argument form passes method type 0 and null for the URL, parameter array, body string
     * and listener, so every one of those is left unset in the base request.
     */
    constructor() : super(0, null, null, null, null)
    constructor(
        methodType: Int,
        url: String?,
        aParamArray: Array<NameValuePair>?,
        paramets: String?,
        aListener: GbResponseHandler<in AccLimitResponse>?
    ) : super(methodType, url, aParamArray, paramets, aListener)

    /**
     * Every trace is logged. Only a trace whose resolved IP is neither null nor empty is saved, so
     * a trace with no resolved IP leaves only the log line. The saved event pairs the
     * resolved-route result, code and message with the proxy code and message, plus the current
     * region code.
     */
    override fun onTraceFinished(networkTrace: NetworkTrace) {
        Logger2.log("NETWORK", "accLimit network trace: $networkTrace")

        if(!TextUtils.isEmpty(networkTrace.resolvedIp)) {
            saveOthersLog("ACC_IP_DIRECT_RESULT",
                "resolved_ip" to networkTrace.resolvedIp,
                "region" to MainlandRestriction.countryCode,
                "result" to networkTrace.success,
                "error_code" to networkTrace.resolvedCode,
                "reason" to networkTrace.resolvedMessage,
                "last_error_code" to networkTrace.proxyCode,
                "last_error" to networkTrace.proxyMessage,
            )
        }
    }

    /**
     * The answer is the inverse of the flag: shouldTrace(false) returns true and shouldTrace(true)
     * returns false.
     */
    override fun shouldTrace(flag: Boolean): Boolean {
        return !flag
    }

    /**
     * The base class builds the parsed result. A failed result is reported to BoostController as
     * ACCLIMIT_NETWORK_ERROR, so the boost flow learns of the error even though the
     * result itself is unchanged.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<AccLimitResponse> {
        val result = super.parseNetworkResponse(response)
        if (!result.isSuccess) BoostController.onBoostError(ErrorCodeManager.ACCLIMIT_NETWORK_ERROR)
        return result
    }
}
