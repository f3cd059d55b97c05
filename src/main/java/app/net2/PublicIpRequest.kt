/*
 * Request type for public IP responses, where the caller supplies the method, URL, parameters and
 * body.
 */
package app.net2

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import com.android.volley.Request
import com.melviza.booster.model.response.PublicIpResponse

class PublicIpRequest : ApiRequest<PublicIpResponse> {

    /**
     * The no-argument constructor runs the full superclass setup and then always throws
     * NullPointerException.
     */
    constructor() : super(Request.Method.GET, null, null, null, null){
        throw NullPointerException()
    }

    constructor(method: Int, url: String?, params: Array<NameValuePair>?, bodyJson: String?, listener: GbResponseHandler<in PublicIpResponse>?)
            : super(method, url, params, bodyJson, listener)

}
