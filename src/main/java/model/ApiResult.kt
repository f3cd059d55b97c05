package model

import org.json.JSONObject

/**
 * The envelope of a feedback service answer: its status ("ok" on success), message and data.
 */
data class ApiResult(
    val status: String,
    val message: String,
    val json: JSONObject
)
