/*
 * Uploads feedback log files concurrently, at most four at once, and retries only the files still
 * missing a URL for up to five passes. resultMessage gets error text on failure, and jsonResult
 * gets a JSON array of show_name and url on success.
 */
package feedback

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.feedback.upload.FeedbackUploader

public suspend fun CoroutineScope.logUploadCoroutine(
    uploader: ClientConfig,
    feedbackInfo: FeedbackPayload,
    resultMessage: Ref.ObjectRef<String>,
    jsonResult: Ref.ObjectRef<String>
) {
    // A null request helper or an empty entry list ends early with a message, and jsonResult is
    // left untouched.
    val fileEntries: List<FeedbackLogFile>? = uploader.requestHelper?.getFileEntriesFor(feedbackInfo.logUrl.orEmpty())
    if (fileEntries.isNullOrEmpty()) {
        resultMessage.element = "Log files are empty."
        return
    }

    // A blank second value marks a file that has no uploaded URL yet.
    val uploadResults = fileEntries.map { Pair(it, "") }.toMutableList()
    var errorMessage = ""
    // Permits never exceed the file count, e.g. two files give two permits.
    val maxConcurrency = minOf(4, fileEntries.size)
    val semaphore = Semaphore(maxConcurrency)

    // 最多 5 轮，每轮只上传还没有拿到 URL 的文件
    run passes@{
        repeat(5) {
            val jobs = uploadResults.mapIndexed { index, entry ->
                launch {
                    // Files that already have a URL are skipped in later passes.
                    if (entry.second.isNotBlank()) return@launch
                    semaphore.withPermit {
                        val logFile = entry.first
                        // On success, the returned URL is stored at that file's own index on the
                        // main dispatcher. Each failure overwrites errorMessage, so only the
                        // latest error is kept.
                        FeedbackUploader.uploadFromErrorCode(logFile.file, uploader,
                            {
                                withContext(Dispatchers.Main) {
                                    uploadResults[index] = Pair(logFile, it)
                                }
                            },
                            { errorCode, body ->
                                errorMessage = "Fp resp: $errorCode, $body"
                            }
                        )
                    }
                }
            }
            jobs.joinAll()
            if (uploadResults.none { it.second.isBlank() }) {
                // All uploads are completed
                errorMessage = ""
                return@passes
            }
        }
    }

    // If the passes run out with a blank URL left, the last error text is reported, which may be
    // empty when no error callback fired.
    if (uploadResults.any { it.second.isBlank() }) {
        resultMessage.element = errorMessage
        return
    }

    val uploadFiles = uploadResults.map {
        FeedbackUploadFile(it.first.file, it.first.showName, it.second)
    }

    val jsonArray = JSONArray()
    uploadFiles.forEach { file ->
        val fileJson = JSONObject().apply {
            put("show_name", file.showName)
            put("url", file.url)
        }
        jsonArray.put(fileJson)
    }
    jsonResult.element = jsonArray.toString()
}
