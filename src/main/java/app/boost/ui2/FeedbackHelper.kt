/*
 * Builds feedback clients and files reports through FeedbackErrorCodePoster, attaching a logcat
 * dump and recent app and tunnel logs. getFbClient wires a token source, a log collector and an
 * account page into a client config. reportEvent builds such a client for each report on the main
 * dispatcher. The default collector caches the file lists it gathers in logFiles, and
 * reportEvent's own default collector reuses them when present.
 */
package app.boost.ui2

import android.content.Context
import com.velrezo.feedback.FeedbackErrorCodePoster
import app.system.AppContextHolder
import com.melviza.booster.ui.activity.FeedbackAccountActivity
import feedback.AccountConfig
import feedback.ClientConfig
import feedback.FeedbackLogFile
import feedback.FeedbackPayload
import feedback.FileSource
import feedback.LogCollector
import feedback.TokenGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger2
import app.file.dumpLogcat
import network.NetworkHolder
import feedback.FeedbackTokenRequest as TokenRequest
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.suspendCoroutine

object FeedbackHelper {
    /**
     * Starts true and is cleared by the first token request that finds a stored token; nothing
     * here sets it back.
     */
    var needTokenFetch = true

    /**
     * Filled by getFbClient's default collector with the full, untrimmed APP and BOOST lists.
     */
    var logFiles: LinkedHashMap<Logger2.LogType, List<File>>? = null

    /**
     * logs, when given, replaces the default attachments (a logcat dump plus the 4 newest app and
     * tunnel logs) for the reports of this client.
     */
    fun getFbClient(context: Context, logs: LogCollector? = null): FeedbackErrorCodePoster {
        // The first call returns the stored feedback_token if one exists. Otherwise, and on every
        // later call, it suspends on a TokenRequest until FeedbackTokenCallback resumes it, and a
        // null result becomes an empty string.
        val tokenGenerator: TokenGenerator = {
            if (needTokenFetch && AppSessionStore.getPreferences().getString("feedback_token", null) != null) {
                needTokenFetch = false
                AppSessionStore.getPreferences().getString("feedback_token", null)
            } else {
                suspendCoroutine<String?> { continuation ->
                    NetworkHolder.getInstance(AppContextHolder.get())
                        .add(TokenRequest(FeedbackTokenCallback(continuation)))
                }
            }.orEmpty()
        }

        val logCollector: LogCollector = {
            mutableListOf<FeedbackLogFile>().apply {
                val logcatFile = dumpLogcat()
                add(FeedbackLogFile(logcatFile, logcatFile.name))
                val logFilesInfo = linkedMapOf(
                    Logger2.LogType.APP to Logger2.getLogFiles(Logger2.LogType.APP, false),
                    Logger2.LogType.BOOST to Logger2.getLogFiles(Logger2.LogType.BOOST, false)
                )
                logFiles = logFilesInfo
                logFilesInfo.forEach { (type, fileList) ->
                    fileList.forEach {
                        Logger2.log("DATA", "${it.name} last modified time: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(it.lastModified()))}")
                    }
                    val (fileNamePrefix, logFileCount) = if (type == Logger2.LogType.BOOST) "tunnel" to 4 else "app" to 4
                    // takeLast keeps at most 4 files. The loop below adds them last-first, named
                    // by position: for a list f1..f6 it adds f6 as app4, f5 as app3, f4 as app2,
                    // then f3 as app1.
                    val newestFiles = fileList.takeLast(logFileCount)
                    for (i in newestFiles.lastIndex downTo 0) {
                        // A name without a dot gets the extension log, so a file named boost at
                        // position 1 becomes tunnel1.log.
                        val newFileName = "${fileNamePrefix}${i + 1}.${newestFiles[i].name.substringAfterLast(".", "log")}"
                        Logger2.log("DATA", "${newestFiles[i].name} rename to $newFileName")
                        add(FeedbackLogFile(newestFiles[i], newFileName))
                    }
                }
            }
        }
        // A collector passed in by the caller replaces the default one, so logFiles is then not
        // refreshed.
        val logFileSource = FileSource(logFiles = logs ?: logCollector)
        val clientConfig = ClientConfig(
            context,
            logFileSource,
            tokenGenerator
        )
        // The native page the feedback page may open (show_native_page).
        clientConfig.accountConfig = AccountConfig(context.applicationContext, FeedbackAccountActivity::class.java)
        val initLog = "Init feedback client: \nSystem type = ${clientConfig.platform} \nScreen Size = ${clientConfig.screenSize} \nLanguage = null \nUpload log files = true \nCompress log files = true \n"
        return FeedbackErrorCodePoster(clientConfig)
    }

    /**
     * 上报事件. onReported gets the server's answer once the report is accepted.
     */
    fun reportEvent(
        tag: String,
        description: String,
        fileId: String? = null,
        collectLogFiles: LogCollector = {
            (logFiles ?: mutableMapOf<Logger2.LogType, List<File>>().apply {
                // When logFiles is null, the last 4 files of each type are read fresh; a set
                // logFiles is used with all its files.
                listOf(Logger2.LogType.APP, Logger2.LogType.BOOST).forEach { type ->
                    put(type, Logger2.getLogFiles(type, false).takeLast(4))
                }
            }).flatMap { (type, files) ->
                val prefix = if (type == Logger2.LogType.BOOST) "tunnel" else "app"
                // Names follow list order and File.extension, so x.txt at index 0 of BOOST becomes
                // tunnel1.txt, and a name without a dot gives just tunnel1.
                files.mapIndexed { index: Int, file: File ->
                    FeedbackLogFile(file, "$prefix${index + 1}.${file.extension}")
                }
            }
        },
        onReported: ((Any?) -> Unit)? = null
    ) {
        val account = AppSessionStore.getPreferences().getString("last_acc", null)
        val game = AppSessionStore.getPreferences().getString("last_game", null)
        // Account and game are read at call time, before the launch. Each report gets a new
        // main-thread scope and a client built with collectLogFiles, so getFbClient's default
        // collector is not used here.
        CoroutineScope(Dispatchers.Main).launch {
            val errorType = tag
            // Posted to the error-code endpoint; the result is only logged.
            getFbClient(AppContextHolder.get(), collectLogFiles).postFeedbackForErrorCode2(
                FeedbackPayload(
                    extraInfo = mapOf<String, Any?>(
                        "file_ids" to fileId,
                        "descriptions" to description,
                        "error_type" to errorType,
                        "smart_id" to account,
                        "game_id" to game
                    )
                ),
                { json ->
                    Logger2.log("DATA", "feedback $errorType reported")
                    // Runs only in the success callback; failures only reach the log.
                    onReported?.invoke(json)
                },
                { message -> Logger2.log("DATA", "feedback $errorType failed: $message") }
            )
        }
    }

    /**
     * 上报支付错误码
     */
    fun reportPurchaseError(errorCode: Int) {
        // The error code goes into both the description and file_ids: code 7 gives "Subscription
        // failed auto feedback code 7" and file_ids "7".
        reportEvent(
            "purchase_error",
            "Subscription failed auto feedback code $errorCode",
            errorCode.toString()
        )
    }
}
