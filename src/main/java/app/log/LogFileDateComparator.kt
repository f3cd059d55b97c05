/*
 * Orders log files by the date parsed from their names, falling back to last-modified time when
 * either name yields no date.
 */
package app.log

import java.io.File

internal object LogFileDateComparator : (File, File) -> Int {

    override fun invoke(o1: File, o2: File): Int {
        val date1 = o1.name.parseLogDate()
        val date2 = o2.name.parseLogDate()
        return if (date1 != null && date2 != null) {
            date1.time.compareTo(date2.time)
        } else {
            o1.lastModified().compareTo(o2.lastModified())
        }
    }

}
