/*
 * Accepts regular files whose logFileIndex for the given log type is not -1 and whose name parses
 * with that type's date format.
 */
package app.log

import app.log.Logger2.LogType
import java.io.File
import java.io.FileFilter
import java.text.ParseException

internal class DatedLogFileFilter(
    private val logType: LogType
) : FileFilter {

    override fun accept(file: File): Boolean = file.isFile && (file.logFileIndex(logType) != -1L
            && (try {
                logType.dateFormat().parse(file.name)
            } catch (e: ParseException) {
                null
            }) != null)

}
