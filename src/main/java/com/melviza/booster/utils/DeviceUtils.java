/*
 * Produces a per-device identifier: getDeviceId2 takes the native device id, or a stored random id
 * when that is null or all zeros, shifts each ASCII letter and digit forward by two with
 * wraparound, and caches the result. getImei reads the telephony id only below API 23.
 */
package com.melviza.booster.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;

import com.sybetro.NativeUtils;
import com.ps.framework.utils.MD5Utils;

import java.util.UUID;
import java.util.regex.Pattern;

import app.system.DataValidator;

import app.system.AppContextHolder;

public class DeviceUtils {
    public static String deviceIdCache;

    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId2() {
        // After the first call the cached value is returned without recomputing.
        if (deviceIdCache != null) return deviceIdCache;

        String deviceId = NativeUtils.getDeviceId();
        if (deviceId == null || Pattern.compile("0+").matcher(deviceId).matches()) {
            deviceId = getUUID();
        }
        StringBuilder result = new StringBuilder();
        for (int ch : deviceId.toCharArray()) {
            char gch;
            // 0-9 A-Z a-z 之间加2
            if ((48 <= ch && ch <= 57) || (65 <= ch && ch <= 90) || (97 <= ch && ch <= 122)) {
                ch += 2;
                // 大于 Z 或 z 减去 26，大于 9 减去 10
                if (57 < ch && ch <= 59) {
                    gch = (char) (ch - 10);
                } else if (90 < ch && ch <= 92 || 122 < ch) {
                    gch = (char) (ch - 26);
                } else {
                    gch = (char) ch;
                }
            } else {
                // Other characters, such as '-', pass through unchanged.
                gch = (char) ch;
            }
            result.append(gch);
        }
        deviceIdCache = result.toString();
        return deviceIdCache;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // From API 23 on, an empty string is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager tm = (TelephonyManager) AppContextHolder.get().getSystemService("phone");
            String result = tm.getDeviceId();
            return result;
        }
        return "";
    }

    @Keep
    private static String getUUID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.get());
        String uuid = prefs.getString("uuid", null);
        if (!DataValidator.isValid(uuid)) {
            // Keeps 16 characters of the hash and stores them, so the id persists across runs.
            uuid = MD5Utils.md5(UUID.randomUUID().toString()).substring(8, 24);
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
