/*
 * Exception whose message is always the fixed text "bind network failed."
 */
package mimezo

class BindNetworkException : Exception() {

    override val message: String
        get() = "bind network failed."
}
