package com.sybetro.utils

/**
 * Tells MIUI (Xiaomi's Android) and its version 9 apart by the system property MIUI sets,
 * ro.miui.ui.version.name ("V9" on MIUI 9).
 */
object MIUIUtils {
    private const val VERSION_NAME = "ro.miui.ui.version.name"

    @JvmStatic
    fun isMIUI(): Boolean = !versionName().isNullOrEmpty()

    @JvmStatic
    fun isMIUI9(): Boolean = versionName() == "V9"

    /**
     * The property is read through android.os.SystemProperties, which apps reach only by
     * reflection; null when it cannot be read.
     */
    private fun versionName(): String? {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            systemProperties.getMethod("get", String::class.java).invoke(null, VERSION_NAME) as String?
        } catch (e: Exception) {
            null
        }
    }
}
