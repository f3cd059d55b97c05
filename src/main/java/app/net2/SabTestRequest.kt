/*
 * ApiRequest for SABTestResponse built with method 0 and a null URL, parameters, body and handler.
 */
package app.net2

import com.melviza.booster.model.response.SABTestResponse

class SabTestRequest protected constructor() : ApiRequest<SABTestResponse?>(
    0, null, null, null, null
)
