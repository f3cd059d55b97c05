package com.sybetro.utils

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.util.Properties

/**
 * The system build properties (build.prop), read from the file; newInstance throws when the file
 * can't be read, and callers fall back to android.os.SystemProperties.
 */
class BuildProperties private constructor() {
    private val properties = Properties()

    init {
        FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
    }

    fun getProperty(name: String, defaultValue: String?): String? = properties.getProperty(name, defaultValue)

    companion object {
        @JvmStatic
        fun newInstance(): BuildProperties = BuildProperties()

        /** A system property through android.os.SystemProperties; [defaultValue] when it is unset or unreadable. */
        @JvmStatic
        fun getSystemProperty(key: String, defaultValue: String): String {
            return try {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val get = systemProperties.getMethod("get", String::class.java, String::class.java)
                get.invoke(systemProperties, key, defaultValue) as String
            } catch (e: Exception) {
                defaultValue
            }
        }
    }
}
