package app.boost.ui

import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.android.volley.Request
import com.melviza.booster.model.response.NoticeResponse
import app.net.NameValuePair
import api.AccountUrls
import api.ApiUrls

/**
 * One page of the message list: the notices after lastId, newest first (GET /notice, as the
 * API server answers it). A null lastId asks for the newest page.
 */
class NoticeRequest(lastId: String?, listener: GbResponseHandler<in NoticeResponse>?) :
    ApiRequest<NoticeResponse>(
        Request.Method.GET,
        AccountUrls.buildBaseUrl(ApiUrls.isV4ApiEnabled()) + "/notice",
        ApiUrls.buildCommonParams(true, false, false, arrayListOf<NameValuePair>().apply {
            if (!lastId.isNullOrEmpty()) {
                add(NameValuePair("last_id", lastId))
            }
        })?.toTypedArray(),
        null,
        listener
    )
