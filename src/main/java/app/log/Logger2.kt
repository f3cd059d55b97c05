package app.log

import android.os.Process
import android.util.Log
import app.system.AppContextHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's own log. Each line is echoed to logcat and appended, on the logger's thread, to the
 * current file of this process's type: the main process writes app logs, any other process (the
 * boost process) writes boost logs. Debug lines are kept only while the debug state is on.
 * 应用日志，按进程分为 app 与 boost 两类文件
 */
class Logger2(name: String) : AsyncLogger(name) {

    /**
     * Log files are named "<prefix>-<yyyy-MM-dd>.<index>.log", so the name starts with the day.
     */
    enum class LogType(val prefix: String) {
        APP("app"),
        BOOST("boost");

        fun dateFormat(): SimpleDateFormat = SimpleDateFormat("'$prefix-'yyyy-MM-dd", Locale.US)
    }

    private val logType: LogType by lazy {
        if (AppContextHolder.getProcessName() == AppContextHolder.getContext().packageName) LogType.APP else LogType.BOOST
    }

    /**
     * Today's newest file of this process's type. A new index starts when that file has reached
     * the size limit, and files past the count limit are deleted, oldest first.
     */
    override fun getLogFile(): File? {
        val dir = logDir() ?: return null
        val today = logType.dateFormat().format(Date())
        val current = getLogFiles(logType, false).lastOrNull { it.name.startsWith(today) }
        if (current != null && current.length() < FILE_SIZE_LIMIT) {
            return current
        }
        val index = if (current == null) 0 else current.logFileIndex(logType) + 1
        // The new file counts too, so at most limit - 1 old ones stay.
        prune(1)
        return File(dir, "$today.$index.log")
    }

    /**
     * Deletes this process's oldest files until at most the count limit less [room] stay.
     */
    private fun prune(room: Int) {
        val limit = if (logType == LogType.APP) APP_FILE_COUNT_LIMIT else BOOST_FILE_COUNT_LIMIT
        getLogFiles(logType, false).dropLast(limit - room).forEach { it.delete() }
    }

    /**
     * The newest file of the boost type when [boost] is true, else of the app type; null when
     * there is none.
     */
    fun getLogFile(boost: Boolean): File? =
        getLogFiles(if (boost) LogType.BOOST else LogType.APP, false).lastOrNull()

    /**
     * A what-1 message is this logger's housekeeping pass: files past the count limit go.
     */
    override fun processMessage(data: Any?) {
        prune(0)
    }

    companion object {
        private const val FILE_SIZE_LIMIT = 2L * 1024 * 1024
        private const val APP_FILE_COUNT_LIMIT = 2
        private const val BOOST_FILE_COUNT_LIMIT = 2

        @JvmField
        val instance = Logger2("Logger2")

        private val timeFormat = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        }

        @JvmStatic
        fun logDir(): File? {
            val dir = File(AppContextHolder.getContext().filesDir, "logs")
            return if (dir.isDirectory || dir.mkdirs()) dir else null
        }

        /**
         * The files of [type], oldest first, or newest first when [descending] is true.
         */
        @JvmStatic
        fun getLogFiles(type: LogType, descending: Boolean): List<File> {
            val files = logDir()?.listFiles(DatedLogFileFilter(type))?.toList().orEmpty()
            val ascending = files.sortedWith(
                FunctionComparator(LogFileDateComparator).thenBy { it.logFileIndex(type) }
            )
            return if (descending) ascending.reversed() else ascending
        }

        /**
         * Zips every app and boost log into [dir] as "log_<deviceId>_<time>.zip" and returns it.
         */
        @JvmStatic
        fun exportLog(dir: File, deviceId: String?): File {
            val stamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
            val zip = File(dir, "log_${deviceId}_$stamp.zip")
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                for (type in LogType.values()) {
                    for (file in getLogFiles(type, false)) {
                        out.putNextEntry(ZipEntry(file.name))
                        FileInputStream(file).use { it.copyTo(out) }
                        out.closeEntry()
                    }
                }
            }
            return zip
        }

        private fun write(level: Char, tag: String, msg: String?) {
            val time = timeFormat.get()!!.format(Date())
            instance.write("$time ${Process.myPid()} $level/$tag: $msg")
        }

        /** Debug lines are kept only while the debug state is on. */
        @JvmStatic
        fun debug(tag: String, msg: String?) {
            if (instance.enabled) write('D', tag, msg)
        }

        @JvmStatic
        fun info(tag: String, msg: String?) = write('I', tag, msg)

        @JvmStatic
        fun warn(tag: String, msg: String?) = write('W', tag, msg)

        @JvmStatic
        fun error(tag: String, msg: String?) = write('E', tag, msg)

        /**
         * An info line that goes to the log file only when [persist] is true; otherwise to logcat
         * alone.
         */
        @JvmStatic
        fun log(tag: String, msg: String?, persist: Boolean) {
            if (persist) info(tag, msg) else Log.i(tag, msg.toString())
        }

        @JvmStatic
        fun info(tag: String, msg: String?, persist: Boolean) = log(tag, msg, persist)

        // The other names callers use, each at its level.
        @JvmStatic fun d(tag: String, msg: String?) = debug(tag, msg)
        @JvmStatic fun verbose(tag: String, msg: String?) = debug(tag, msg)
        @JvmStatic fun logTrace(tag: String, msg: String?) = debug(tag, msg)
        @JvmStatic fun log(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun i(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun logInfo(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun logi(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun logI(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun logLine(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun detail(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun notice(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun s(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun q(tag: String, msg: String?) = info(tag, msg)
        @JvmStatic fun w(tag: String, msg: String?) = warn(tag, msg)
        @JvmStatic fun logWarning(tag: String, msg: String?) = warn(tag, msg)
        @JvmStatic fun e(tag: String, msg: String?) = error(tag, msg)
        @JvmStatic fun logError(tag: String, msg: String?) = error(tag, msg)
        @JvmStatic fun errorln(tag: String, msg: String?) = error(tag, msg)
    }
}

/**
 * The index of a log file of [type], or -1 when the name is not one of that type's names.
 */
internal fun File.logFileIndex(type: Logger2.LogType): Long =
    Regex("${type.prefix}-\\d{4}-\\d{2}-\\d{2}\\.(\\d+)\\.log").matchEntire(name)
        ?.groupValues?.get(1)?.toLongOrNull() ?: -1L

/**
 * The day a log file name starts with, of either type, or null when it has none.
 */
internal fun String.parseLogDate(): Date? = Logger2.LogType.values().firstNotNullOfOrNull {
    try {
        it.dateFormat().parse(this)
    } catch (e: ParseException) {
        null
    }
}
