/*
 * Holds Response: optional data plus a code that defaults to 0.
 */
package feedback

internal class FeedbackModels {

    data class Response(
        val data: Any? = null,
        val code: Int = 0
    )
}
