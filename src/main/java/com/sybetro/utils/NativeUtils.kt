/*
 * Loads the bundled "divider2" native library through SoLibraryLoader and declares JNI functions
 * for device checks, properties, native API calls and socket timeouts. A JNI method throws
 * UnsatisfiedLinkError if no loaded library provides it, so loading must come first.
 */
package com.sybetro.utils

import android.content.Context
import loader.SoLibraryLoader
import app.system.AppContextHolder

object NativeUtils {
    /**
     * Logs the load attempt, then loads the library with the application context.
     */
    @JvmStatic
    fun loadInnerSo() {
        val context: Context = AppContextHolder.getContext()
        val loader = SoLibraryLoader()
        SoLibraryLoader.log("Beginning load of %s...", "divider2")
        loader.loadLibrary(context, "divider2")
    }

    @JvmStatic
    external fun getNativeAPI(name: String, data: String?, extra: String?): String
    @JvmStatic
    external fun getProperty(key: String): String
    @JvmStatic
    external fun checkDeviceRoot(): Boolean
    @JvmStatic
    external fun checkDeviceUidReadable(): Boolean
    @JvmStatic
    external fun checkBuildTags(): Boolean
    @JvmStatic
    external fun getDeviceName(): String
    @JvmStatic
    external fun getDeviceId(): String
    /**
     * Seconds and microseconds match the two fields of a POSIX timeval.
     */
    @JvmStatic
    external fun setSockOptTimeval(fd: Int, level: Int, optName: Int, seconds: Long, microseconds: Long): Int
}
