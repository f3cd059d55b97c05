package com.melviza.booster.ui.activity

import app.request.BaseApiRequest
import com.melviza.booster.model.RedeemResponse
import network.core.RequestParam
import network.response.BaseResponseListener

/**
 * Typed wrapper only: all request behaviour comes from BaseApiRequest, with responses delivered as
 * RedeemResponse.
 */
class RedeemRequest(
    method: Int,
    url: String?,
    params: Array<RequestParam?>?,
    body: String?,
    listener: BaseResponseListener<RedeemResponse>,
) : BaseApiRequest<RedeemResponse>(method, url, params, body, listener)
