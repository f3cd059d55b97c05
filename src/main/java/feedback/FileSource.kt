/*
 * Provides file lists from optional suspending providers. It falls back from named log files to
 * general log files, then to cache files, and finally to an empty list.
 */
package feedback

import java.io.File

class FileSource(
    private val cacheFiles: (suspend () -> List<File>?)? = null,
    private val logFiles: (suspend () -> List<FeedbackLogFile>?)? = null,
    private val namedLogFiles: (suspend (String) -> List<FeedbackLogFile>?)? = null
) {
    suspend fun getCacheFiles(): List<File> = cacheFiles?.invoke() ?: emptyList()

    /**
     * When no log provider is set, or the provider returns null, each cache file becomes an entry
     * with an empty second argument.
     */
    suspend fun getFileEntries(): List<FeedbackLogFile> = logFiles?.invoke() ?: run {
        val logFiles = getCacheFiles().map { FeedbackLogFile(it, "") }
        logFiles
    }

    suspend fun getFileEntriesFor(name: String): List<FeedbackLogFile> =
        namedLogFiles?.invoke(name) ?: getFileEntries()
}
