package app.net

/**
 * One request parameter. The value is kept as its text, so 3, true and "3" all go out the same
 * way in the query string and in the signature.
 */
class NameValuePair(val name: String, value: Any) {
    val value: String = value.toString()

    override fun toString(): String = "$name=$value"
}
