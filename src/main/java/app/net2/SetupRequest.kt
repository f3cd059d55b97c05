/*
 * Setup request: the base URL chosen by the V4 flag plus "/setup", the common parameters as an
 * array or null, and no body.
 */
package app.net2

import api.AccountUrls
import api.ApiUrls
import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.SetupResponse

class SetupRequest(handler: GbResponseHandler<in SetupResponse>?) :
    ApiRequest<SetupResponse>(
        0,
        AccountUrls.buildBaseUrl(ApiUrls.isV4ApiEnabled()) + "/setup",
        ApiUrls.buildCommonParams(false, false, false, null)
            ?.toTypedArray(),
        null,
        handler
    )
