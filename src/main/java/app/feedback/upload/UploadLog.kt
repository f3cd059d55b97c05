package app.feedback.upload

import app.api.ApiException
import app.log.Logger2

private const val TAG = "Feedback-Upload"

/** Debug line of the upload client; the message is built only when debug lines are kept. */
internal inline fun logd(message: () -> String) {
    if (Logger2.instance.enabled) Logger2.debug(TAG, message())
}

/** Warning line of the upload client. */
internal inline fun logw(message: () -> String) = Logger2.warn(TAG, message())

/** The failure as the upload client's ApiException, keeping it as the cause. */
internal fun Throwable.toApiException(): ApiException =
    ApiException(message ?: toString()).also { it.initCause(this) }
