/*
 * Returns a persistent identifier from default shared preferences under "uuid". When that entry is
 * missing or empty, it hashes a fresh random UUID, keeps a 16-character slice, saves it
 * asynchronously and returns it.
 */
package com.sybetro;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.UUID;

public final class DeviceUtils {
    @Keep
    private static final String getUUID() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
        String uuid = prefs.getString("uuid", (String)null);
        if (TextUtils.isEmpty(uuid)) {
            String hash = Utils.md5(UUID.randomUUID().toString());
            String newUuid = null;
            if (hash != null) {
                // substring(8, 24) keeps characters 8 through 23 of the hash. If the hash is null,
                // null is stored, and the next call treats it as empty and generates again.
                newUuid = hash.substring(8, 24);
            }

            prefs.edit().putString("uuid", newUuid).apply();
            return newUuid;
        } else {
            return uuid;
        }
    }
}
