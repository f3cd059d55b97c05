/*
 * Fetches a token from the client config in the calling coroutine, then switches to the main
 * dispatcher to report it. A non-blank token goes to successKey, quoted; otherwise fallbackKey,
 * when present, receives a quoted "0".
 */
package feedback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenFetchLambda(
    private val dispatcher: FeedbackApiDispatcher,
    private val successKey: String,
    private val fallbackKey: String?,
) {
    suspend fun invoke() {
        val token = dispatcher.clientConfig.getToken()
        withContext(Dispatchers.Main) {
            TokenUseLambda(token, dispatcher, successKey, fallbackKey).invoke()
        }
    }

    class TokenUseLambda(
        private val token: String,
        private val dispatcher: FeedbackApiDispatcher,
        private val successKey: String,
        private val fallbackKey: String?,
    ) : () -> Unit {
        override fun invoke() {
            // A token made only of whitespace counts as blank and takes the fallback path.
            if (token.isNotBlank()) {
                dispatcher.callbackWithArgs(successKey, dispatcher.quote(token))
            } else {
                fallbackKey?.let {
                    dispatcher.callbackWithArgs(it, dispatcher.quote("0"))
                }
            }
        }
    }
}
