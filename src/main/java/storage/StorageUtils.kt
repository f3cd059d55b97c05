package storage

import android.content.Context
import java.io.File

/**
 * App-private directories for files the app writes and then shares (exported logs). They lie under
 * the files directory, which the app's FileProvider (res/xml/file_paths.xml) exposes.
 */
object StorageUtils {
    /** The named directory, created when missing; null when it can't be created. */
    @JvmStatic
    fun getDirectory(context: Context, name: String): File? {
        val dir = File(context.filesDir, name)
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }
}
