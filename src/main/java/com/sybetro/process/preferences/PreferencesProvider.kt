/*
 * Routes SharedPreferences reads and writes through a ContentProvider's call(), so callers reach
 * one store through the provider instead of opening it themselves. The companion functions pack a
 * method name, key and typed default into a Bundle and send it to the URL authority. The
 * provider's call() dispatches on that name against the preferences set in onCreate and answers
 * under the "value" key. Each client function falls back to its default, or false, when the reply
 * lacks that key or the call throws. Writes arrive batched in sub-bundles named after Java type
 * names, with keys to delete added as top-level strings holding a removal marker.
 */
package com.sybetro.process.preferences

import android.content.ContentProvider
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.log.Logger2
import app.system.AppContextHolder
import com.sybetro.Utils

/**
 * Serves data only through call(); the cursor and row-based overrides return null or zero.
 */
class PreferencesProvider : ContentProvider() {

    /**
     * Set in onCreate from BasePreferences.instance; the platform runs onCreate before dispatching
     * call(), so every branch can read or edit it.
     */
    private lateinit var preferences: SharedPreferences

    companion object {
        fun initPreferences() {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val bundle = Bundle()
                val preferencesChangeListener = PreferencesChangeListenerImpl()
                // The listener goes in as an IBinder, so the provider side receives a handle to
                // this object rather than a copy; the INIT branch reads it back under
                // KEY_LISTENER.
                bundle.putBinder(KEY_LISTENER, preferencesChangeListener)
                // The reply is not read; the INIT branch returns an empty bundle.
                resolver.call(uri, Method.INIT.content, null, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Bundle.getString with a default returns that default both when the reply lacks the value
         * and when the stored value is null. So a stored null, a missing key and a failed call all
         * yield defaultValue.
         */
        fun getString(key: String?, defaultValue: String?): String? {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val extras = Bundle()
                extras.putSerializable(KEY_CLASS_TYPE, String::class.java)
                extras.putString(KEY_DEFAULT, defaultValue)
                val bundle = resolver.call(uri, Method.GET.content, key, extras)
                return bundle?.getString(KEY_VALUE, defaultValue) ?: defaultValue
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        fun getStringSet(key: String?, defaultValue: Set<String>?): Set<String>? {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val extras = Bundle()
                extras.putSerializable(KEY_CLASS_TYPE, Set::class.java)
                // The default travels as an ArrayList because Bundle has no set type. A null
                // default is sent as an empty list, so an absent key comes back as an empty list;
                // for example, getStringSet("k", null) with no "k" stored returns an empty set
                // rather than null.
                val defList = ArrayList<String>()
                if (defaultValue != null) {
                    defList.addAll(defaultValue)
                }
                extras.putStringArrayList(KEY_DEFAULT, defList)
                val bundle = resolver.call(uri, Method.GET.content, key, extras)
                val strings = bundle?.getStringArrayList(KEY_VALUE)
                if (strings != null) {
                    // LinkedHashSet keeps the order of the returned list.
                    val ret: MutableSet<String> = LinkedHashSet()
                    ret.addAll(strings)
                    return ret
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when the reply carries no list or the call threw.
            return defaultValue
        }

        fun getFloat(key: String?, defaultValue: Float): Float {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val extras = Bundle()
                // Float::class.javaPrimitiveType is the primitive float class, which the GET
                // branch matches; an empty reply makes getFloat return defaultValue.
                extras.putSerializable(KEY_CLASS_TYPE, Float::class.javaPrimitiveType)
                extras.putFloat(KEY_DEFAULT, defaultValue)
                val bundle = resolver.call(uri, Method.GET.content, key, extras)
                return bundle?.getFloat(KEY_VALUE, defaultValue) ?: defaultValue
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        fun getInt(key: String?, defaultValue: Int): Int {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val extras = Bundle()
                extras.putSerializable(KEY_CLASS_TYPE, Int::class.javaPrimitiveType)
                extras.putInt(KEY_DEFAULT, defaultValue)
                val bundle = resolver.call(uri, Method.GET.content, key, extras)
                return bundle?.getInt(KEY_VALUE, defaultValue) ?: defaultValue
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        fun getLong(key: String?, defaultValue: Long): Long {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val extras = Bundle()
                // The tag is the primitive long class; the GET branch matches it with
                // Long::class.java, which in Kotlin is the same primitive class.
                extras.putSerializable(KEY_CLASS_TYPE, Long::class.javaPrimitiveType)
                extras.putLong(KEY_DEFAULT, defaultValue)
                val bundle = resolver.call(uri, Method.GET.content, key, extras)
                return bundle?.getLong(KEY_VALUE, defaultValue) ?: defaultValue
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val extras = Bundle()
                // As with getLong, Boolean::class.java on the provider side is the same primitive
                // boolean class sent here.
                extras.putSerializable(KEY_CLASS_TYPE, Boolean::class.javaPrimitiveType)
                extras.putBoolean(KEY_DEFAULT, defaultValue)
                val bundle = resolver.call(uri, Method.GET.content, key, extras)
                return bundle?.getBoolean(KEY_VALUE, defaultValue) ?: defaultValue
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return defaultValue
        }

        /**
         * False comes back both for an absent key and for an empty reply or a thrown call, so a
         * false result can't tell them apart.
         */
        fun contains(key: String?): Boolean {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val bundle = resolver.call(uri, Method.CONTAINS.content, key, null)
                return bundle?.getBoolean(KEY_VALUE, false) ?: false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * args must already hold typed sub-bundles keyed by Java type names, as the APPLY/COMMIT
         * branch expects. The caller's bundle is changed in place by the removal markers added
         * below.
         */
        fun commit(args: Bundle, removeKeys: List<String?>): Boolean {
            try {
                for (key in removeKeys) {
                    // Each key to delete becomes a top-level string entry holding VALUE_REMOVE;
                    // the provider deletes any top-level key whose string value equals that
                    // marker.
                    args.putString(key, VALUE_REMOVE)
                }
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                val bundle = resolver.call(uri, Method.COMMIT.content, null, args)
                // True only when the provider's editor.commit() reported success.
                return bundle?.getBoolean(KEY_VALUE, false) ?: false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Packs args exactly like commit, but the provider calls editor.apply(), so no result
         * comes back.
         */
        fun apply(args: Bundle, removeKeys: List<String?>) {
            try {
                for (key in removeKeys) {
                    args.putString(key, VALUE_REMOVE)
                }
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                resolver.call(uri, Method.APPLY.content, null, args)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun remove(key: String?) {
            try {
                val tmp = AppContextHolder.getContext()
                val resolver = tmp.contentResolver
                val uri = Uri.parse(URL)
                // The REMOVE branch commits synchronously and returns the outcome under KEY_VALUE,
                // but this function discards it.
                resolver.call(uri, Method.REMOVE.content, key, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun clear() {
            try {
                val resolver = AppContextHolder.getContext().contentResolver
                val uri = Uri.parse(URL)
                // The provider clears with apply(): in-memory reads see the change at once, while
                // the disk write happens later, and no result is returned.
                resolver.call(uri, Method.CLEAR.content, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Evaluated once, when the companion object is first used, from what Utils.getMetaValue
         * returns for "preferences_authority"; every client call targets this URI.
         */
        val URL = "content://" + Utils.getMetaValue("preferences_authority")

        private const val TAG = "CORE"

        private const val KEY_CLASS_TYPE = "type"
        private const val KEY_DEFAULT = "default"
        private const val KEY_VALUE = "value"
        const val KEY_LISTENER = "listener"

        /**
         * A top-level extras entry whose string value equals this marker means delete that key.
         */
        private const val VALUE_REMOVE = "need_remove"
    }

    /**
     * The content strings are the method names sent by the companion functions and matched in
     * call().
     */
    enum class Method(val content: String) {
        INIT("INIT"),
        GET("GET"),
        CONTAINS("CONTAINS"),
        REMOVE("REMOVE"),
        CLEAR("CLEAR"),
        COMMIT("COMMIT"),
        APPLY("APPLY"),
    }

    /**
     * Returning true reports a successful load; preferences is assigned only here.
     */
    override fun onCreate(): Boolean {
        Log.i(TAG, "PreferencesProvider onCreate called")
        preferences = BasePreferences.instance
        return true
    }

    /**
     * Unused for this provider, as are getType, insert, delete and update below.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }


    /**
     * Every path returns a Bundle. It is left empty when input is missing or the method name is
     * unknown, and the client getters read that as "use the default".
     */
    override fun call(method: String, key: String?, extras: Bundle?): Bundle? {
        val bundle = Bundle()
        when (method) {
            Method.INIT.content -> {
                // extras or the binder may be null; either is passed to the proxy as it is.
                val listener = extras?.getBinder(KEY_LISTENER)
                PreferencesChangeListenerProxy.init(listener, preferences)
            }
            Method.GET.content -> {
                // Returning an empty bundle makes each client getter fall back to its own default.
                if (key == null || extras == null) {
                    Logger2.i(TAG, "Preferences get method called, but arg or extra is null.")
                    return bundle
                }
                val type = extras.getSerializable(KEY_CLASS_TYPE)
                if (type == null) {
                    Logger2.i(TAG, "Preferences get method called, but class type is null.")
                    return bundle
                }
                // The cases compare Class objects. Int and Float use javaPrimitiveType, while
                // Long::class.java and Boolean::class.java already name the primitive classes, so
                // all four match the tags the client sends.
                when (type) {
                    (Int::class.javaPrimitiveType) -> {
                        // Bundle.getInt yields 0 when no default was sent; the same holds for the
                        // float, long and boolean cases below.
                        val defaultValue = extras.getInt(KEY_DEFAULT)
                        val value = preferences.getInt(key, defaultValue)
                        bundle.putInt(KEY_VALUE, value)
                        return bundle
                    }
                    (Float::class.javaPrimitiveType) -> {
                        val defaultValue = extras.getFloat(KEY_DEFAULT)
                        val value = preferences.getFloat(key, defaultValue)
                        bundle.putFloat(KEY_VALUE, value)
                        return bundle
                    }
                    (Long::class.java) -> {
                        val defaultValue = extras.getLong(KEY_DEFAULT)
                        val value = preferences.getLong(key, defaultValue)
                        bundle.putLong(KEY_VALUE, value)
                        return bundle
                    }
                    (Boolean::class.java) -> {
                        val defaultValue = extras.getBoolean(KEY_DEFAULT)
                        val value = preferences.getBoolean(key, defaultValue)
                        bundle.putBoolean(KEY_VALUE, value)
                        return bundle
                    }
                    (String::class.java) -> {
                        val defaultValue = extras.getString(KEY_DEFAULT)
                        val value = preferences.getString(key, defaultValue)
                        bundle.putString(KEY_VALUE, value)
                        return bundle
                    }
                    (Set::class.java) -> {
                        val defaultList = extras.getStringArrayList(KEY_DEFAULT)
                        // A null list lets getStringSet return null for an absent key; then no
                        // value is put and the client returns its own default. The companion
                        // client always sends a list, so it never takes this path.
                        val value = if (defaultList == null) {
                            preferences.getStringSet(key, null)
                        } else {
                            val defaultValue = LinkedHashSet<String>()
                            defaultValue.addAll(defaultList)
                            preferences.getStringSet(key, defaultValue)
                        }
                        if (value != null) {
                            val list = ArrayList<String>()
                            list.addAll(value)
                            bundle.putStringArrayList(KEY_VALUE, list)
                        }
                        return bundle
                    }
                    else -> {
                        // Reached for a type tag outside the six handled classes; the client then
                        // uses its default.
                        Logger2.i(TAG, "Preferences get method called with a unknown key.")
                        return bundle
                    }
                }
            }
            Method.CONTAINS.content -> {
                // key may be null; SharedPreferences.contains receives it unchanged.
                val value = preferences.contains(key)
                bundle.putBoolean(KEY_VALUE, value)
            }
            Method.REMOVE.content -> {
                // Committed synchronously so the reply can report whether the write succeeded.
                val value = preferences.edit().remove(key).commit()
                bundle.putBoolean(KEY_VALUE, value)
            }
            Method.CLEAR.content -> {
                // Uses apply(), so CLEAR returns no result value.
                preferences
                    .edit()
                    .clear()
                    .apply()
            }
            Method.APPLY.content, Method.COMMIT.content -> {
                // Without extras there is nothing to write, and the reply stays empty; for COMMIT
                // the client reads that as false.
                if (extras == null) {
                    Logger2.i(TAG, "Preferences get method called, but extra is null.")
                    return bundle
                }
                // All changes go into this one editor, so the single commit or apply below writes
                // them together.
                val editor = preferences.edit()
                // Values arrive grouped in sub-bundles keyed by type name; any other key marked VALUE_REMOVE is removed
                for (k in extras.keySet()) {
                    // The recognised key names are "int", "float", "long", "boolean",
                    // "java.lang.String" and "java.util.Set", from Class.getName; a sub-bundle
                    // under any other name is ignored.
                    if (k == Int::class.javaPrimitiveType?.name) {
                        val b = extras.getBundle(k)
                        b?.keySet()?.forEach { editor.putInt(it, b.getInt(it)) }
                    } else if (k == Float::class.javaPrimitiveType?.name) {
                        val b = extras.getBundle(k)
                        b?.keySet()?.forEach { editor.putFloat(it, b.getFloat(it)) }
                    } else if (k == Long::class.javaPrimitiveType?.name) {
                        val b = extras.getBundle(k)
                        b?.keySet()?.forEach { editor.putLong(it, b.getLong(it)) }
                    } else if (k == Boolean::class.javaPrimitiveType?.name) {
                        val b = extras.getBundle(k)
                        b?.keySet()?.forEach { editor.putBoolean(it, b.getBoolean(it)) }
                    } else if (k == String::class.java.name) {
                        val b = extras.getBundle(k)
                        b?.keySet()?.forEach { editor.putString(it, b.getString(it)) }
                    } else if (k == Set::class.java.name) {
                        val b = extras.getBundle(k)
                        b?.keySet()?.forEach {
                            // Sets travel as string lists; an entry that is not a string list
                            // yields null and is skipped.
                            val tmpList = b.getStringArrayList(it)
                            if (tmpList != null) {
                                val tmpSet = LinkedHashSet<String>()
                                tmpSet.addAll(tmpList)
                                editor.putStringSet(it, tmpSet)
                            }
                        }
                    } else {
                        // Bundle.getString returns null for non-string entries, so only string
                        // entries equal to the marker delete a key; other top-level entries are
                        // ignored.
                        val v = extras.getString(k)
                        if (v == VALUE_REMOVE) {
                            editor.remove(k)
                        }
                    }
                }
                // Only COMMIT reports an outcome; APPLY leaves the reply bundle empty.
                if (method == Method.COMMIT.content) {
                    val success = editor.commit()
                    bundle.putBoolean(KEY_VALUE, success)
                } else {
                    editor.apply()
                }
            }
        }
        // Reached by INIT, CONTAINS, REMOVE, CLEAR, the write branches and unknown method names.
        return bundle
    }

}
