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
