/*
 * Uploads each log file entry from the request helper, with at most four uploads at once, and
 * retries for up to five rounds any entry that still has no code. Upload codes are stored in the
 * shared fileUploads list by index, and a blank code means the entry has not been uploaded yet.
 * Only entries that have a code are passed to the callback on Main. Before that, if a log file
 * config is set, every cached log group except its last file is deleted and the cache is cleared.
 * A null or empty file list makes the callback run right away with an empty list.
 */
package feedback

import fileutil.deleteLogFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import app.boost.ui2.FeedbackHelper
import logging.FeedbackLogger
import app.feedback.upload.FeedbackUploader

internal suspend fun CoroutineScope.uploadLogFiles(
    that: FeedbackApiDispatcher,
    callback: ShowItemListCallback
) {
    val logFiles = that.clientConfig.requestHelper.getFileEntriesFor(null)
    FeedbackLogger.log("Feedback-ApiDispatcher", "Log file count: ${logFiles?.size}")

    if (logFiles.isNullOrEmpty()) {
        FeedbackLogger.log("Feedback-ApiDispatcher", "Log files is empty")
        withContext(Dispatchers.Main) {
            callback.invoke(emptyList())
        }
    } else {
        // Each entry starts with a blank code, and an upload replaces that code at the same index.
        val fileUploads = logFiles.map { it to "" }.toMutableList()

        // For example, 2 files give 2 permits and 10 files give 4 permits.
        val semaphoreCount = minOf(4, logFiles.size)
        val semaphore = Semaphore(semaphoreCount)

        // Each round retries only the entries that have no code yet
        retry@ for (retry in 1..5) {
            val jobs = mutableListOf<Job>()
            fileUploads.forEachIndexed { index, (file, status) ->
                val job = launch {
                    // The status was captured when this round iterated, so entries coded in
                    // earlier rounds launch but skip the upload.
                    if (status.isNotBlank()) return@launch
                    semaphore.acquire()
                    try {
                        FeedbackUploader.uploadFile(
                            file = file.file,
                            clientConfig = that.clientConfig,
                            onCodeChange = { code ->
                                withContext(Dispatchers.Main) {
                                    // Writes run on Main, so concurrent uploads do not update the
                                    // list at the same time.
                                    fileUploads[index] = file to code
                                }
                            },
                            null
                        )
                    } finally {
                        semaphore.release()
                    }
                }
                jobs.add(job)
            }
            // Each round waits for all of its jobs before it checks which entries still lack a
            // code.
            jobs.joinAll()

            if (fileUploads.isEmpty()) break

            // After the fifth round the loop ends anyway, and entries still blank are left out of
            // the result.
            if (fileUploads.any { it.second.isBlank() }) {
                continue@retry
            } else {
                break@retry
            }
        }

        val fileNames = fileUploads.filter { it.second.isNotBlank() }.map { (file, status) ->
            FeedbackUploadFile(file.file, file.showName, status)
        }

        withContext(Dispatchers.Main) {
            if (that.bindingOption.logFileConfig != null) {
                FeedbackHelper.logFiles?.forEach { (_, files) ->
                    files.forEachIndexed { index, file ->
                        if (index + 1 < files.size) {
                            // The check index + 1 < size keeps the last file of each group; for
                            // example, with three files the first two are deleted.
                            file.deleteLogFile()
                        }
                    }
                }
                FeedbackHelper.logFiles = null
            }
            callback.invoke(fileNames)
        }
    }
}
