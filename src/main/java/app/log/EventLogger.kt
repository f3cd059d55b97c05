/*
 * Writes event records to rotating log files in the configured event directory and uploads them as
 * gzip files. Records enter through logEvent: when uploading is possible, it posts the long form
 * to the logger's handler and may also track the record in Sensors analytics; otherwise the record
 * waits in cachedLogs. getLogFile chooses the target file and reuses the newest one up to 5 MiB.
 * processMessage sends each stored file through uploadFile and deletes it only after a 200
 * response. While it runs, it flags logging as enabled through the LogStateService binder.
 */
package app.log

import android.util.Log
import app.boost.ui2.SensorsTracker
import app.boost.ui2.LogTrackFilter
import app.file.FileUtils
import com.sybetro.utils.NativeUtils
import app.file.addEncodedField
import logging.Loggable as LogRecord
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import com.google.gson.JsonPrimitive
import com.melviza.booster.model.log.BaseLog
import com.melviza.booster.model.log.OthersLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class EventLogger(name: String) : AsyncLogger(name) {
    /**
     * The message argument is not used, and each call scans the whole directory. Logging is
     * flagged enabled through the binder for the length of the scan and disabled afterwards.
     * Binder errors are only printed, so they never stop the upload.
     */
    override fun processMessage(m: Any?) {
        try {
            LogStateBinderHolder.binder?.let { LogStateService.LogStateStub.asInterface(it).setEnabledLog(true) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val configDir = File(LogRuntime.eventLogConfig.dir)
        if (configDir.exists()) {
            val logs = configDir.listFiles(LogFileFilter())
            if (logs?.isNotEmpty() == true) {
                for (fileItem in logs) {
                    // Each file is copied to the fixed name events.log and compressed to
                    // events.gz, so only one upload is prepared at a time and the same two names
                    // are reused for every file.
                    val tempLog = File(configDir, "events.log")
                    try {
                        FileUtils.copyFile(fileItem, tempLog)
                    } catch (e: IOException) {
                        // A failed copy is reported, the partial copy is removed and the whole
                        // pass stops. The source file stays for the next pass.
                        e.printStackTrace()
                        LogRuntime.reportError(e)
                        FileUtils.deleteRecursively(tempLog)
                        break
                    }
                    val tempLogGz = File(configDir, "events.gz")
                    try {
                        FileUtils.compressFile(tempLog, tempLogGz)
                        uploadFile(LogRuntime.eventLogConfig.uploadUrl, tempLogGz, true)
                        // The source is deleted only after uploadFile returns normally, which
                        // happens only on a 200 response.
                        FileUtils.deleteRecursively(fileItem)
                        FileUtils.deleteRecursively(tempLog)
                        FileUtils.deleteRecursively(tempLogGz)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Connection-type failures (TLS, socket, unknown host, timeout) are not
                        // reported, but other IO errors are. Either way the source file is kept
                        // and the pass stops, so the remaining files wait for the next message.
                        if (e !is SSLException && e !is SocketException && e !is UnknownHostException && e !is SocketTimeoutException) {
                            LogRuntime.reportError(e)
                        }
                        FileUtils.deleteRecursively(tempLog)
                        FileUtils.deleteRecursively(tempLogGz)
                        break
                    }
                }
            }
        }
        try {
            LogStateBinderHolder.binder?.let { LogStateService.LogStateStub.asInterface(it).setEnabledLog(false) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the most recently modified file if it is at most 5,242,880 bytes, otherwise a fresh
     * name. If the directory is missing and cannot be created, it returns null.
     */
    override fun getLogFile(): File? {
        val configDir = File(LogRuntime.eventLogConfig.dir)

        if (!configDir.exists()) {
            return if (configDir.mkdirs()) {
                createLogFile(configDir)
            } else {
                null
            }
        }

        val files = configDir.listFiles(LogFileFilter())
        var newestLogFile: File? = null
        if (files != null && files.isNotEmpty()) {
            var timeSecond = 0L
            // find the most recently modified log file
            for (file in files) {
                // Only a lastModified above zero can win, so a file reporting 0 is never reused.
                // When times are equal, the first listed file stays.
                val lastModified = file.lastModified()
                if (timeSecond < lastModified) {
                    timeSecond = lastModified
                    newestLogFile = file
                }
            }
        }

        if (newestLogFile != null) {
            if (newestLogFile.length() <= 5L * 1024 * 1024) {
                return newestLogFile
            }
        }

        return createLogFile(configDir)
    }

    /**
     * Builds a name from the current milliseconds, ending in -boost.log in the boost process and
     * .log otherwise, e.g. 123456789-boost.log. It loops until the clock yields an unused name.
     * Only the path is returned; the file is not created here.
     */
    fun createLogFile(logDir: File): File {
        var finalFile: File
        do {
            finalFile = File(
                logDir,
                "${System.currentTimeMillis()}${if (LogRuntime.isBoostProcess()) "-boost.log" else ".log"}"
            )
        } while (finalFile.exists())
        return finalFile
    }

    companion object {
        @JvmField
        val instance = EventLogger("EventLogger")

        @JvmField
        val cachedLogs = ArrayList<LogRecord>()

        @JvmStatic
        fun logEvent(log: LogRecord) {
            // When upload is not possible, or while the other process uploads (it sets enabled
            // through LogStateService), the record only goes to cachedLogs.
            if (LogRuntime.canUpload() && !instance.enabled) {
                if (!LogRuntime.enabled) {
                    // Only when LogRuntime.enabled is false, the short form also goes to logcat
                    // through logChunked, tagged with the logger thread's name.
                    AsyncLogger.logChunked(instance.thread.value.name, log.toShortLog())
                }
                // Message what 0 carries the record's long form to the handler.
                instance.handler.sendMessage(
                    instance.handler.obtainMessage(0, log.toLog())
                )

                // report event to sensors analytics
                if (SensorsTracker.enabled) {
                    if (log is BaseLog) {
                        try {
                            if (LogTrackFilter.accepts(log)) {
                                val key = log.key
                                if (key != null && log.value != null) {
                                    // For OthersLog or key OTHERS, the event name comes from the
                                    // value's type field: {"type":"click","x":1} is tracked as
                                    // event click with {"x":1}. The value is deep-copied first, so
                                    // removing type leaves the record's own JSON unchanged. A
                                    // missing or non-primitive type tracks nothing.
                                    if (log is OthersLog || key == "OTHERS") {
                                        val value = log.value!!.deepCopy().asJsonObject
                                        val typeNode = value["type"]
                                        if (typeNode is JsonPrimitive) {
                                            value.remove("type")
                                            SensorsDataAPI.sharedInstance().track(
                                                typeNode.asString,
                                                JSONObject(value.toString())
                                            )
                                        }
                                    } else {
                                        // Other records are tracked under their key, with the
                                        // whole value object as properties.
                                        SensorsDataAPI.sharedInstance().track(key, JSONObject(log.value!!.asJsonObject.toString()))
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Any throwable, such as asJsonObject failing on a non-object value,
                            // is reported and does not undo the handler message already sent.
                            LogRuntime.reportError(e)
                        }
                    }
                }
            } else {
                cachedLogs.add(log)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun uploadFile(url: String, file: File, isImportant: Boolean) {
            // A client using the proxy DNS resolver is built when one is configured, otherwise a
            // default client; either way a new client is created on each call.
            val client = if (LogRuntime.proxyConfig?.dns != null) {
                OkHttpClient.Builder().dns(LogRuntime.proxyConfig?.dns!!).build()
            } else {
                OkHttpClient()
            }
            // The seed is the Unix time in seconds, sent as Seed, and the Sign header is derived
            // from it.
            val ts = (System.currentTimeMillis() / 1000).toString()
            val sign = LogRuntime.getSign(ts)
            val requestBuilder = Request.Builder()
                .url(url)
            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "events.gz", file.asRequestBody("application/gzip".toMediaTypeOrNull()))
                .build()
            requestBuilder.method("POST", multipartBody)
            requestBuilder.addEncodedField("Seed", ts)
            requestBuilder.addEncodedField("Sign", sign)
            // Header lookup and the call share one runCatching, so a failure in either goes
            // through the same retry path.
            val response = kotlin.runCatching {
                LogRuntime.eventLogConfig.uploadHeaders().entries.forEach { entry ->
                    requestBuilder.addEncodedField(entry.key, entry.value)
                }
                client.newCall(requestBuilder.build()).execute()
            }.getOrElse { e ->
                if (isImportant) {
                    uploadFile(url, file, false)
                    return
                }
                // On the non-important path, IO errors propagate unchanged. Any other error is
                // reported and becomes the Response is null IOException below.
                if (e is IOException) {
                    throw e
                }
                LogRuntime.reportError(e)
                null
            } ?: throw IOException("Response is null")

            // The body is never read; the status code stays available after closing.
            response.close()
            val code = response.code
            if (!LogRuntime.enabled) {
                Log.d("EventLogger", "event logger result code:$code")
            }
            // Only exactly 200 counts as success. Any other code, even another 2xx, throws, so
            // processMessage keeps the file.
            if (code != 200) {
                throw IOException("Server returned non-OK status: $code")
            }
        }
    }
}

/**
 * The Sign header of an event upload: the app's request signature over the seed, with no query
 * and no body.
 */
internal fun LogRuntime.getSign(seed: String): String = NativeUtils.getNativeAPI("", seed, "")
