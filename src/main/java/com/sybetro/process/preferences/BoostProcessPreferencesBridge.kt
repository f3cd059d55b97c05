/*
 * Serves BasePreferences in bridge mode. Reads go to PreferencesProvider, and each result is
 * cached per key in a synchronized map. Writes are sent to the provider first, then the cache is
 * brought in line. The cache holds only keys that have been read: applyChanged updates entries
 * already present and never adds new ones, so unread keys are fetched fresh on their first read.
 * onChanged evicts a key and then notifies the BasePreferences listeners.
 * PreferencesProvider.initPreferences runs when the object is first touched.
 */
package com.sybetro.process.preferences

import android.os.Bundle
import java.util.Collections
import app.log.Logger2 as Logger

/**
 * data from provider process -> boost process
 * 1. put data to cache (get)
 * 2. put to provider process in [commit, apply] (data)
 * 3. recv change from provider process [onChanged] (remove)
 */
internal object BoostProcessPreferencesBridge {

    init {
        PreferencesProvider.initPreferences()
    }

    /**
     * Values of mixed types, keyed by preference key. synchronizedMap makes single get and put
     * calls atomic, but a read followed by a fetch and a store is not atomic as a whole.
     */
    private val prefCache = Collections.synchronizedMap(mutableMapOf<String, Any?>())

    /**
     * Removals run first, so a key both removed and put in one edit ends up uncached and is
     * refetched on the next read. Example: the cache holds a=1 and an edit puts int a=2 and b=3;
     * afterwards a is 2 and b stays uncached.
     */
    private fun applyChanged(data: Bundle, removeKeys: List<String?>) {
        removeKeys.forEach {
            prefCache.remove(it)
        }
        data.keySet().forEach { type ->
            data.get(type)?.let {
                if (it is Bundle) {
                    // These names must match the outer Bundle keys used by BaseEditor. Any other
                    // name is skipped without logging.
                    when (type) {
                        Int::class.java.name -> {
                            it.keySet().forEach { key ->
                                if (prefCache.containsKey(key)) {
                                    prefCache[key] = it.getInt(key)
                                }
                            }
                        }
                        Float::class.java.name -> {
                            it.keySet().forEach { key ->
                                if (prefCache.containsKey(key)) {
                                    prefCache[key] = it.getFloat(key)
                                }
                            }
                        }
                        Long::class.java.name -> {
                            it.keySet().forEach { key ->
                                if (prefCache.containsKey(key)) {
                                    prefCache[key] = it.getLong(key)
                                }

                            }
                        }
                        Boolean::class.java.name -> {
                            it.keySet().forEach { key ->
                                if (prefCache.containsKey(key)) {
                                    prefCache[key] = it.getBoolean(key)
                                }
                            }
                        }
                        String::class.java.name -> {
                            it.keySet().forEach { key ->
                                if (prefCache.containsKey(key)) {
                                    prefCache[key] = it.getString(key)
                                }
                            }
                        }
                        Set::class.java.name -> {
                            it.keySet().forEach { key ->
                                if (prefCache.containsKey(key)) {
                                    prefCache[key] = it.getStringArrayList(key)?.toMutableSet()
                                }
                            }
                        }
                    }
                } else {
                    Logger.log("Preferences", "unknown type: $type -> $it")
                }
            }
        }
    }

    /**
     * The provider is written first. The cache is then updated without waiting for a success
     * result.
     */
    fun apply(data: Bundle, removeKeys: List<String?>) {
        PreferencesProvider.apply(data, removeKeys)
        applyChanged(data, removeKeys)
    }

    fun clear() {
        prefCache.clear()
        PreferencesProvider.clear()
    }

    /**
     * The cache changes only when the provider reports success; on false it keeps its earlier
     * values.
     */
    fun commit(data: Bundle, removeKeys: List<String?>): Boolean {
        val result = PreferencesProvider.commit(data, removeKeys)
        if (result) {
            applyChanged(data, removeKeys)
            return true
        }
        return false
    }

    /**
     * Not cached: each call asks the provider.
     */
    fun contains(key: String?): Boolean {
        return PreferencesProvider.contains(key)
    }

    /**
     * A cached value is used only when it has the requested type. A miss, or a value of another
     * type, fetches from the provider and stores the result in place of the old entry.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefCache[key] as? Boolean ?: run {
            PreferencesProvider.getBoolean(key, defValue).also {
                prefCache[key] = it
            }
        }
    }

    fun getFloat(key: String, defValue: Float): Float {
        return prefCache[key] as? Float ?: run {
            PreferencesProvider.getFloat(key, defValue).also {
                prefCache[key] = it
            }
        }
    }

    fun getInt(key: String, defValue: Int): Int {
        return prefCache[key] as? Int ?: run {
            PreferencesProvider.getInt(key, defValue).also {
                prefCache[key] = it
            }
        }
    }

    fun getLong(key: String, defValue: Long): Long {
        return prefCache[key] as? Long ?: run {
            PreferencesProvider.getLong(key, defValue).also {
                prefCache[key] = it
            }
        }
    }

    /**
     * A cached null never passes as? String, so a null string is fetched again on every read.
     */
    fun getString(key: String, defValue: String?): String? {
        return prefCache[key] as? String ?: run {
            PreferencesProvider.getString(key, defValue).also {
                prefCache[key] = it
            }
        }
    }

    /**
     * A null result from the provider is returned without being cached.
     */
    fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? {
        return prefCache[key] as? MutableSet<String> ?: run {
            PreferencesProvider.getStringSet(key, defValue)?.toMutableSet()?.also {
                prefCache[key] = it
            }
        }
    }

    fun onChanged(key: String?) {
        // The entry is dropped before listeners run, so a read inside a callback refetches.
        prefCache.remove(key)
        BasePreferences.instance.dispatchPreferenceChangedInBoostProcess(key)
    }

}
