/*
 * Receives change notifications over the binder and passes each key to
 * BoostProcessPreferencesBridge.onChanged.
 */
package com.sybetro.process.preferences

import com.sybetro.process.PreferencesChangeListener

class PreferencesChangeListenerImpl : PreferencesChangeListener.Stub() {

    override fun onChanged(key: String?) {
        BoostProcessPreferencesBridge.onChanged(key)
    }
}
