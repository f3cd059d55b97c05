package com.melviza.booster.ui.activity

import app.net2.ApiRequest
import com.melviza.booster.model.RedeemResponse
import app.net.NameValuePair
import app.net.options.GbResponseHandler

/**
 * Typed wrapper only: all request behaviour comes from ApiRequest, with responses delivered as
 * RedeemResponse.
 */
class RedeemRequest(
    method: Int,
    url: String?,
    params: Array<NameValuePair>?,
    body: String?,
    listener: GbResponseHandler<RedeemResponse>,
) : ApiRequest<RedeemResponse>(method, url, params, body, listener)
