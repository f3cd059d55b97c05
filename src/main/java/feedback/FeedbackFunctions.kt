package feedback

/**
 * Yields the feedback service token, "<base64 JSON>:<signature>"; ClientConfig caches it until
 * five minutes before its timestamp.
 */
typealias TokenGenerator = suspend () -> String

/**
 * Collects the log files attached to a feedback, each with the name it is shown under.
 */
typealias LogCollector = suspend () -> List<FeedbackLogFile>?

/** Gets the URL a finished upload is served from. */
typealias UploadFileCoroutine = suspend (String) -> Unit

/** The same for a file uploaded from the feedback page. */
typealias UploadFileContentCoroutine = suspend (String) -> Unit

/** Gets a failed upload's code (0 when no answer came) and message. */
typealias ResponseMessageCoroutine = suspend (Int, String) -> Unit
