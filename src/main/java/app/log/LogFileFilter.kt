/*
 * Accepts only names made of digits followed by ".log", e.g. "123.log", but not "a1.log".
 */
package app.log

import java.io.File
import java.io.FilenameFilter

class LogFileFilter : FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean {
        val ret: Boolean = name.matches("[0-9]+\\.log".toRegex())
        if (ret) {
            File(dir, name).also {
                // A directory with such a name is deleted as a side effect and rejected;
                // File.delete fails if it is not empty.
                if (it.isDirectory) {
                    it.delete()
                    return false
                }
            }
            return true
        }
        return false
    }
}
