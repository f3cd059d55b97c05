package utils

import java.io.Closeable
import java.io.IOException

object StreamUtils {
    /**
     * Closes the stream if there is one; a failure to close is only printed.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
