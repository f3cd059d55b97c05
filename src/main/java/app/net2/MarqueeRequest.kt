/*
 * Requests marquee entries with a GET to /marquee on the account base URL, sending the type as
 * text.
 */
package app.net2

import api.AccountUrls
import api.ApiUrls
import app.net.NameValuePair
import app.net.options.GbResponseHandler
import com.android.volley.Request
import com.melviza.booster.model.response.MarqueeResponse

class MarqueeRequest(type: Int, gid: String?, listener: GbResponseHandler<in MarqueeResponse>?)
    :ApiRequest<MarqueeResponse>(Request.Method.GET,
    AccountUrls.buildBaseUrl(ApiUrls.isV4ApiEnabled()) + "/marquee",
    ApiUrls.buildCommonParams(true, false,
        false, arrayListOf(
            NameValuePair("type", "$type")
        ).apply {
            (gid ?: return@apply).let {
                // return@apply leaves the list unchanged when gid is null, so gid is sent only
                // when present.
                add(NameValuePair("gid", it))
            }
        })?.toTypedArray(),
    null, listener
)
