/*
 * Fetches speed-test tasks with a GET to /netspeed_task, always asking for traceroute and IPv6
 * support.
 */
package app.net2

import api.BaseUrls
import app.net.NameValuePair
import app.net.options.GbResponseHandler
import com.android.volley.Request
import com.melviza.booster.model.response.NetSpeedTestTaskResponse

class NetSpeedTestRequest(taskIds: List<String>, listener: GbResponseHandler<NetSpeedTestTaskResponse>): ApiRequest<NetSpeedTestTaskResponse>(Request.Method.GET,
    BaseUrls.baseUrl() + "/netspeed_task",
    if (taskIds.isNotEmpty()) arrayOf(
        NameValuePair("task_ids", taskIds.joinToString(",")),
        NameValuePair("traceroute", true),
        NameValuePair("support_ipv6", true)
    ) else arrayOf(NameValuePair("traceroute", true),
        NameValuePair("support_ipv6", true)),
    null, listener)
