package loader

import android.content.Context
import android.util.Log
import java.io.File
import java.util.Locale

/**
 * Loads a native library of the app: first by name from the library path, then from the app's
 * own native library folder.
 */
class SoLibraryLoader {

    fun loadLibrary(context: Context, library: String) {
        try {
            System.loadLibrary(library)
        } catch (e: UnsatisfiedLinkError) {
            val file = File(context.applicationInfo.nativeLibraryDir ?: throw e, System.mapLibraryName(library))
            if (!file.exists()) {
                throw e
            }
            log("Loading %s from %s", library, file.absolutePath)
            System.load(file.absolutePath)
        }
        log("%s was loaded normally!", library)
    }

    companion object {
        private const val TAG = "SoLibraryLoader"

        @JvmStatic
        fun log(format: String, vararg args: Any?) {
            Log.d(TAG, String.format(Locale.US, format, *args))
        }
    }
}
