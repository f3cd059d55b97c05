package files

import java.io.File

/**
 * Deletes files and directories, contents first.
 */
object FileDeleter {
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
