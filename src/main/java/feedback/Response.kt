/*
 * Holds an HTTP result with value equality over the message, the code and the body bytes.
 */
package feedback

class Response(
    val statusMessage: String,
    val statusCode: Int,
    val data: ByteArray
) {
    /**
     * Only exactly 200 counts as success; 201 or 204 give false.
     */
    val success = statusCode == 200

    /**
     * The body arrays are compared by content, because ByteArray equality is otherwise by
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (statusCode != other.statusCode) return false
        if (statusMessage != other.statusMessage) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Response(statusCode=$statusCode, statusMessage=$statusMessage, data=${data.contentToString()})"
    }
}
