package com.ps.speedometer.utils

/**
 * sendto for Android 5.1 and older, where Os.sendto cannot be given the probe socket's raw
 * descriptor: the native library sends the datagram on that descriptor itself.
 */
object NativeUtilsAndroid5 {
    init {
        System.loadLibrary("speedometer")
    }

    /**
     * Sends length bytes of buffer from offset to host:port; returns the bytes sent, or -1.
     */
    @JvmStatic
    external fun sendto(
        fd: Int, buffer: ByteArray, offset: Int, length: Int, flags: Int, host: String, port: Int
    ): Int
}
