/*
 * Builds the acc request for one gid, sending it with method type 0 to the base URL plus "/acc",
 * with three parameters. The same object listens to its own network trace, logging each one. A
 * trace that has a resolved IP is also saved as an ACC_IP_DIRECT_RESULT event. JSON parsing defers
 * to ApiRequest but narrows the result to AccResponse, and a failed parse is reported to
 * BoostController.
 */
package app.acc

import android.text.TextUtils
import app.boost.ui2.BoostController
import app.boost.ui2.MainlandRestriction
import app.log.Logger2
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import api.BaseUrls
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.response.AccResponse
import app.net.NameValuePair
import com.android.volley.NetworkResponse
import com.android.volley.Response
import listener.NetworkRequestListener
import trace.NetworkTrace

class AccRequest : ApiRequest<AccResponse>, NetworkRequestListener {
    /**
     * The base result is cast to AccResponse, so a null result or one of any other type makes this
     * throw instead of returning.
     */
    override fun parseJson(json: String) = super.parseJson(json) as AccResponse

    /**
     * Holds the same gid that was sent as a request parameter, so it stays readable after
     * construction.
     */
    val gid: String

    /**
     * For example, gid "42" with tunnel false sends gid=42, tunnel=false and
     * support_ip_fragment_v2=true, with no body string. The last flag is fixed at true whatever
     * the caller passes.
     */
    constructor(gid: String, tunnel: Boolean, aListener: GbResponseHandler<in AccResponse>?) : super(
        0,
        BaseUrls.baseUrl() + "/acc",
        arrayOf<NameValuePair>(
            NameValuePair("gid", gid),
            NameValuePair("tunnel", tunnel),
            NameValuePair("support_ip_fragment_v2", true),
        ), null, aListener
    ) {
        // The gid is assigned only after the super call, because a Kotlin secondary constructor
        // must delegate before its body runs.
        this.gid = gid
    }

    /**
     * This works like the limit request's handler and differs only in the log text. The event is
     * saved only when resolvedIp is non-null and non-empty.
     */
    override fun onTraceFinished(networkTrace: NetworkTrace) {
        Logger2.log("NETWORK", "acc network trace: $networkTrace")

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
     * The flag is inverted, so tracing happens only when false is passed in.
     */
    override fun shouldTrace(flag: Boolean): Boolean {
        return !flag
    }

    /**
     * Failed parses are reported to BoostController as ACCREQUEST_ERROR after the base class
     * builds the parsed result. This mirrors the limit request but uses its own error code.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<AccResponse> {
        val result = super.parseNetworkResponse(response)
        if (!result.isSuccess()) {
            BoostController.onBoostError(ErrorCodeManager.ACCREQUEST_ERROR)
        }
        return result
    }
}
