/*
 * Fetches one dialog by its id with a GET to /dialog/{dialogId} on the account base URL. It sends
 * today and count as parameters, and adds gid only when it is non-null.
 */
package app.net2

import api.AccountUrls
import api.ApiUrls
import app.net.NameValuePair
import app.net.options.GbResponseHandler
import com.android.volley.Request
import com.melviza.booster.model.response.GeneralDialogResponse

class DialogRequest(val dialogId: String, gid: String?, today: Int, count: Int,
                    listener: GbResponseHandler<in GeneralDialogResponse>?)
    : ApiRequest<GeneralDialogResponse>(Request.Method.GET,
    AccountUrls.buildBaseUrl(ApiUrls.isV4ApiEnabled()) + "/dialog/$dialogId",
    ApiUrls.buildCommonParams(true, false,
        true, arrayListOf(
            NameValuePair("today", today),
            NameValuePair("count", count)
        ).apply {
            (gid ?: return@apply).let {
                add(NameValuePair("gid", it))
            }
        })?.toTypedArray(),
    null, listener) {

    // A null parse result makes this cast throw NullPointerException, which parseNetworkResponse
    // turns into a ParseError.
    override fun parseJson(json: String): GeneralDialogResponse {
        val result = super.parseJson(json)
        return result as GeneralDialogResponse
    }

}
