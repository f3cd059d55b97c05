package app.install

/**
 * The function shapes the log runtime and its configs are given by the app.
 */
typealias ExceptionHandler = (Throwable) -> Unit

/** Called with the tag and text of each written line. */
typealias LogListener = (String, String) -> Unit

/** Headers sent with each log upload. */
typealias UploadHeaders = () -> Map<String, String>

typealias HeaderProvider = () -> Map<String, String>

/** Called with the tag and message of a line at its level. */
typealias InfoHandler = (String, String) -> Unit

typealias WarningHandler = (String, String) -> Unit

typealias ErrorHandler = (String, String) -> Unit

/** Whether a line with this tag and text is kept. */
typealias LogFilter = (String, String) -> Boolean
