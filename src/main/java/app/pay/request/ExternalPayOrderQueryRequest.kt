/*
 * Typed ApiRequest for ExternalPayOrderQueryResponse, built from 0 and four nulls.
 */
package app.pay.request

import app.net2.ApiRequest
import com.melviza.booster.model.pay.ExternalPayOrderQueryResponse

class ExternalPayOrderQueryRequest protected constructor() :
    ApiRequest<ExternalPayOrderQueryResponse>(0, null, null, null, null)
