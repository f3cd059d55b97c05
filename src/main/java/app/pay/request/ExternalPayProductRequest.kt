/*
 * Typed ApiRequest for ExternalPayProductResponse, built from 0 and four nulls.
 */
package app.pay.request

import app.net2.ApiRequest
import com.melviza.booster.model.pay.ExternalPayProductResponse

class ExternalPayProductRequest protected constructor() :
    ApiRequest<ExternalPayProductResponse>(0, null, null, null, null)
