/*
 * Supplies device identifiers: a device id from NativeUtils, cached in memory, and a device name
 * fetched fresh on each call. A private helper reads a persisted "uuid" from the default
 * SharedPreferences, creating one the first time.
 */
package com.sybetro.utils

import android.preference.PreferenceManager
import android.text.TextUtils
import app.system.AppContextHolder
import com.sybetro.Utils
import java.util.UUID

object DeviceUtils {
    /**
     * Null means no id has been cached yet, either because none was fetched or because the native
     * call returned null.
     */
    private var sDeviceId: String? = null

    @JvmStatic
    private fun getUUID(): String? {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
        var uuid = sharedPreferences.getString("uuid", null)
        // isEmpty treats a missing (null) value and an empty stored string alike, so either case
        // generates a new id.
        if (TextUtils.isEmpty(uuid)) {
            // substring(8, 24) keeps 16 characters of the Utils.md5 result; the id is saved so
            // later calls return the same value.
            uuid = Utils.md5(UUID.randomUUID().toString())?.substring(8, 24)
            sharedPreferences.edit().putString("uuid", uuid).apply()
        }
        return uuid
    }

    @JvmStatic
    @Synchronized fun getDeviceId(): String? {
        if (sDeviceId != null) return sDeviceId
        sDeviceId = NativeUtils.getDeviceId()
        return sDeviceId
    }

    @JvmStatic
    fun getDeviceName(): String? {
        // Not cached; each call asks NativeUtils again.
        return NativeUtils.getDeviceName()
    }
}
