package app.system

import android.os.Build

/**
 * Checks of the running Android version, named after the features that need them.
 */
object AndroidVersion {

    @JvmStatic
    fun isAtLeastM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun isAtLeastN(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * The same check read as a property.
     */
    @get:JvmName("atLeastO")
    val isAtLeastO: Boolean
        get() = isAtLeastO()

    @JvmStatic
    fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Runtime permissions, the write-settings screen and double assurance need Android 6.
     */
    @JvmStatic
    fun isSupported(): Boolean = isAtLeastM()

    @JvmStatic
    fun isSupportedVersion(): Boolean = isSupported()

    /**
     * Network.bindSocket(Socket) came with Android 6.
     */
    @JvmStatic
    fun supportsNetworkBinding(): Boolean = isAtLeastM()

    /**
     * Stopping the foreground state by flag came with Android 7.
     */
    @JvmStatic
    fun isModern(): Boolean = isAtLeastN()

    /**
     * From Android 5.1 the running processes of other apps can no longer be read.
     */
    @JvmStatic
    fun isNewApi(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1

    @JvmStatic
    fun supportsImmutableFlag(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
