/*
 * Reads "error_code_id" from a JSON payload and hands it to the optional callback.
 */
package feedback

import org.json.JSONObject

internal suspend fun ErrorCodeCallbackCoroutine(
    callback: ((errorCodeId: String) -> Unit)?,
    payload: JSONObject
) {

    val id = payload.optString("error_code_id")
    callback?.invoke(id)
}
