/*
 * Forwards changes of a given SharedPreferences to a remote PreferencesChangeListener over a
 * binder. init builds the single held instance and registers it as a listener on those
 * preferences. Each change then calls onChanged on the remote side. When the binder dies, the
 * listener is unregistered.
 */
package com.sybetro.process.preferences

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.IBinder
import com.sybetro.process.PreferencesChangeListener
import com.sybetro.process.RemoteBinderLink

/**
 * proxy service -> boost process
 */

class PreferencesChangeListenerProxy private constructor(
    binder: IBinder?,
    val preferences: SharedPreferences
) : RemoteBinderLink<PreferencesChangeListener>(binder, "boost_process_pref"),
    OnSharedPreferenceChangeListener {

    companion object {
        /**
         * Only the instance from the latest init call is held.
         */
        private var holder: PreferencesChangeListenerProxy? = null

        @JvmStatic
        fun get(): PreferencesChangeListenerProxy? {
            // A holder whose binder is null is discarded, so callers get null instead of a link
            // that can no longer deliver.
            if (holder?.binder == null) {
                holder = null
            }
            return holder
        }

        @JvmStatic
        fun init(binder: IBinder?, preferences: SharedPreferences) {
            holder = PreferencesChangeListenerProxy(binder, preferences).apply {
                registerOnSharedPreferenceChangeListener()
            }
        }
    }

    private fun registerOnSharedPreferenceChangeListener() {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun asInterface(binder: IBinder): PreferencesChangeListener {
        return PreferencesChangeListener.Stub.asInterface(binder)
    }

    override fun onBinderDied() {
        super.onBinderDied()
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Failures of the remote call are printed and swallowed, so they never propagate into the
     * preferences' notification path. When getService() yields null, nothing is sent.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        try {
            this.getService()?.onChanged(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
