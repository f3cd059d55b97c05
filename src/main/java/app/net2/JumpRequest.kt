package app.net2

import com.android.volley.Request
import com.melviza.booster.model.response.JumpResponse

/**
 * 请求跳转协议
 * Jump protocol request
 */
class JumpRequest protected constructor() : ApiRequest<JumpResponse>(Request.Method.GET, null, null, null, null)
