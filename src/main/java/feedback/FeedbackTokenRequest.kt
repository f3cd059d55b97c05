package feedback

import api.AccountUrls
import api.ApiUrls
import app.net.options.GbResponseHandler
import app.net2.ApiRequest
import com.melviza.booster.model.response.FeedbackTokenResponse

/**
 * Method 0 on "/feedback/token" under the base URL picked by the V4 switch: the token the
 * feedback client signs in with, and how long it lasts.
 */
class FeedbackTokenRequest(handler: GbResponseHandler<in FeedbackTokenResponse>?) :
    ApiRequest<FeedbackTokenResponse>(
        0,
        AccountUrls.buildBaseUrl(ApiUrls.isV4ApiEnabled()) + "/feedback/token",
        ApiUrls.buildCommonParams(false, false, false, null)
            ?.toTypedArray(),
        null,
        handler
    )
