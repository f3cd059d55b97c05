/*
 * Provides one process-wide SharedPreferences whose backing store is chosen on every call. When
 * BoostProcessConnector reports that the current process is the provider process, reads, edits and
 * listener registration go through BoostProcessPreferencesBridge. Otherwise every call goes to a
 * private SharedPreferences file. In bridge mode, BaseEditor gathers edits into a Bundle and a
 * removal list and hands them to the bridge on apply or commit. Also in bridge mode, change
 * listeners are kept in a local list and fired by dispatchPreferenceChangedInBoostProcess, which
 * the bridge calls when a change notification arrives.
 */
package com.sybetro.process.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import com.sybetro.process.BoostProcessConnector
import com.sybetro.Utils
import app.system.AppContextHolder

internal class BasePreferences private constructor(name: String) : SharedPreferences {

    companion object {
        /**
         * Created once, on first access, under a lock. The file name comes from
         * Utils.getMetaValue("preferences_name"), and the !! throws if that yields null.
         */
        private val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BasePreferences(Utils.getMetaValue("preferences_name")!!)
        }

        /**
         * Java callers see the single lazily built instance as a static getter.
         */
        @JvmStatic
        val instance: BasePreferences
            get() {
                return preferences
            }
    }

    /**
     * The file is opened only on first use, through the context from AppContextHolder, in
     * MODE_PRIVATE.
     */
    private val preferences by lazy {
        AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Holds the listeners registered in bridge mode. Every access synchronizes on the list itself,
     * so registration and dispatch never see it half-changed.
     */
    private val listeners = mutableListOf<OnSharedPreferenceChangeListener>()

    // null when values are read and written through BoostProcessPreferencesBridge
    private val pref: SharedPreferences?
        get() {
            // Evaluated on every call, so each method picks its route at call time rather than
            // once at construction.
            return if (BoostProcessConnector.get().isProviderProcess()) {
                null
            } else preferences
        }

    /**
     * Calls each locally registered listener in registration order, passing this instance and the
     * changed key. The list lock is held for the whole loop.
     */
    fun dispatchPreferenceChangedInBoostProcess(key: String?) {
        synchronized(listeners) {
            listeners.forEach {
                it.onSharedPreferenceChanged(this, key)
            }
        }
    }

    /**
     * The key goes to the bridge without a null check. Unlike the typed getters, this path never
     * uses the bridge cache.
     */
    override fun contains(key: String?): Boolean {
        return pref?.contains(key)
            ?: BoostProcessPreferencesBridge.contains(key)
    }

    override fun edit(): Editor {
        return pref?.edit() ?: BaseEditor()
    }

    override fun getAll(): MutableMap<String, *>? {
        return pref?.all
    }

    /**
     * The typed getters share one pattern. A null key returns the default without touching either
     * store; otherwise the local file answers, or the bridge when pref is null. The elvis falls
     * through only when pref is null, because a primitive result from pref is never null.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        if (key == null) return defValue
        return pref?.getBoolean(key, defValue)
            ?: BoostProcessPreferencesBridge.getBoolean(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        if (key == null) return defValue
        return pref?.getFloat(key, defValue)
            ?: BoostProcessPreferencesBridge.getFloat(key, defValue)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        if (key == null) return defValue
        return pref?.getInt(key, defValue)
            ?: BoostProcessPreferencesBridge.getInt(key, defValue)
    }

    override fun getLong(key: String?, defValue: Long): Long {
        if (key == null) return defValue
        return pref?.getLong(key, defValue)
            ?: BoostProcessPreferencesBridge.getLong(key, defValue)
    }

    /**
     * String values may be null, so an explicit branch is used. With ?:, a stored null from the
     * local file would wrongly fall through to the bridge.
     */
    override fun getString(key: String?, defValue: String?): String? {
        if (key == null) return defValue
        val pref = pref
        return if (pref == null) BoostProcessPreferencesBridge.getString(key, defValue)
        else pref.getString(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        if (key == null) return defValues
        val pref = pref
        return if (pref == null) BoostProcessPreferencesBridge.getStringSet(key, defValues)
        else pref.getStringSet(key, defValues)
    }

    /**
     * pref's register call returns Unit, so run executes only in bridge mode. There a null
     * listener is ignored, and a listener added twice is kept twice and called twice.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        pref?.registerOnSharedPreferenceChangeListener(listener)
            ?: run {
                listener?.apply {
                    synchronized(listeners) {
                        listeners.add(this)
                    }
                }
            }
    }

    /**
     * List remove drops only the first matching entry, so a listener registered twice stays
     * registered once.
     */
    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        pref?.unregisterOnSharedPreferenceChangeListener(listener)
            ?: run {
                synchronized(listeners) {
                    listeners.remove(listener)
                }
            }
    }

    /**
     * Collects edits locally until apply or commit. Values are grouped by type into inner Bundles
     * stored in changeData under the Java class name of the type. For example, putInt("a", 1) then
     * putInt("b", 2) leave one inner Bundle holding a and b. The bridge's applyChanged matches the
     * same names.
     */
    class BaseEditor : Editor {

        private val changeData = Bundle()
        private val removeData = mutableListOf<String?>()

        override fun apply() {
            BoostProcessPreferencesBridge.apply(changeData, removeData)
        }

        /**
         * Unlike puts and removes, clearing is not deferred: it reaches the bridge at once, before
         * any apply or commit.
         */
        override fun clear(): Editor {
            BoostProcessPreferencesBridge.clear()
            return this
        }

        override fun commit(): Boolean {
            return BoostProcessPreferencesBridge.commit(changeData, removeData)
        }

        /**
         * The first put of a type creates and stores its inner Bundle, and later puts reuse it. A
         * repeated key overwrites the earlier value.
         */
        override fun putBoolean(key: String?, value: Boolean): Editor {
            changeData.getBundle(Boolean::class.java.name)?.apply {
                putBoolean(key, value)
            } ?: Bundle().apply {
                putBoolean(key, value)
                changeData.putBundle(Boolean::class.java.name, this)
            }
            return this
        }

        override fun putFloat(key: String?, value: Float): Editor {
            changeData.getBundle(Float::class.java.name)?.apply {
                putFloat(key, value)
            } ?: Bundle().apply {
                putFloat(key, value)
                changeData.putBundle(Float::class.java.name, this)
            }
            return this
        }

        override fun putInt(key: String?, value: Int): Editor {
            changeData.getBundle(Int::class.java.name)?.apply {
                putInt(key, value)
            } ?: Bundle().apply {
                putInt(key, value)
                changeData.putBundle(Int::class.java.name, this)
            }
            return this
        }

        override fun putLong(key: String?, value: Long): Editor {
            changeData.getBundle(Long::class.java.name)?.apply {
                putLong(key, value)
            } ?: Bundle().apply {
                putLong(key, value)
                changeData.putBundle(Long::class.java.name, this)
            }
            return this
        }

        override fun putString(key: String?, value: String?): Editor {
            changeData.getBundle(String::class.java.name)?.apply {
                putString(key, value)
            } ?: Bundle().apply {
                putString(key, value)
                changeData.putBundle(String::class.java.name, this)
            }
            return this
        }

        /**
         * Sets travel as ArrayList because Bundle has no string-set entry, and a null set is sent
         * as an empty list. The bridge turns the list back into a set.
         */
        override fun putStringSet(key: String?, values: MutableSet<String>?): Editor {
            changeData.getBundle(Set::class.java.name)?.apply {
                val list = arrayListOf<String>().apply {
                    values?.let {
                        addAll(it)
                    }
                }
                putStringArrayList(key, list)
            } ?: Bundle().apply {
                val list = arrayListOf<String>().apply {
                    values?.let {
                        addAll(it)
                    }
                }
                putStringArrayList(key, list)
                changeData.putBundle(Set::class.java.name, this)
            }
            return this
        }

        /**
         * Removed keys are sent alongside changeData, and the bridge drops them from its cache
         * before applying the puts.
         */
        override fun remove(key: String?): Editor {
            removeData.add(key)
            return this
        }
    }
}
