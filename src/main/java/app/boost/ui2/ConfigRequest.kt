/*
 * An ApiRequest fixed to a HostResponse result, so a GbResponseHandler of HostResponse such as
 * MainlandCheckCallback can handle it.
 */
package app.boost.ui2

import app.net.NameValuePair
import app.net.options.GbResponseHandler
import app.net2.ApiRequest

class ConfigRequest(
    method: Int,
    url: String?,
    headers: Array<NameValuePair>?,
    body: String?,
    handler: GbResponseHandler<in HostResponse>?
) : ApiRequest<HostResponse>(method, url, headers, body, handler)
