/*
 * Wraps a status string, with equality by that string, and provides three shared constants.
 */
package feedback

import org.json.JSONObject

class ResponseStatus(
    val code: String
) {
    companion object {
        val OK = ResponseStatus("OK")
        val NOT_FOUND = ResponseStatus("Not Found")
        val BAD_REQUEST = ResponseStatus("Bad Request")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseStatus) return false
        if (code != other.code) return false
        return true
    }

    override fun hashCode(): Int {
        // This stays consistent with equals because both depend only on code.
        return code.hashCode() * 31
    }

    override fun toString(): String {
        // Renders as JSON; for example, OK gives {"code":"OK"}.
        return JSONObject(mapOf("code" to code)).toString()
    }
}
