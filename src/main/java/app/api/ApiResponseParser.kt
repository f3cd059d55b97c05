/*
 * Parses a raw Response body as JSON into an ApiResult, and maps each ApiEndpoint to its URL path.
 */
package app.api

import feedback.ApiEndpoint
import feedback.Response
import model.ApiResult
import org.json.JSONObject

//TODO: 这里可以通过 Mapper 序列化和反序列化为 POJO

fun Response.toApiResult(): ApiResult {
    val data = String(data)
    val json = JSONObject(data)
    // If the status, msg or data key is missing, these org.json getters throw JSONException.
    val code = json.getString("status")
    val msg = json.getString("msg")
    val payload = json.getJSONObject("data")
    return ApiResult(code, msg, payload)
}

fun ApiEndpoint.pathOf(): String {
    return when (this) {
        ApiEndpoint.MAIN -> "/main"
        ApiEndpoint.ADD -> "/add"
        ApiEndpoint.LIST -> "/list"
        ApiEndpoint.DETAIL -> "/detail"
        ApiEndpoint.QA_DETAIL -> "/qa_detail"
    }
}
