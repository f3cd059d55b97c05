/*
 * Typed ApiRequest for ExternalPayOrderCreateResponse, built from 0 and four nulls.
 */
package app.pay.request

import app.net2.ApiRequest
import com.melviza.booster.model.pay.ExternalPayOrderCreateResponse

class ExternalPayOrderCreateRequest protected constructor() :
    ApiRequest<ExternalPayOrderCreateResponse>(0, null, null, null, null)
