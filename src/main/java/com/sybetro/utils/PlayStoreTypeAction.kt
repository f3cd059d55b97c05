/*
 * Dispatches on caseId. It applies a ban list, stores whether the user came from Google Play, or
 * only casts a String.
 */
package com.sybetro.utils

import com.sybetro.model.BanList
import app.boost.ui2.AppPreferences

class PlayStoreTypeAction(val caseId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> MultiPathCache.applyBanList(p1 as BanList)
            1 -> {
                val isInGooglePlay = p1 as Boolean
                // True maps to 1 and false maps to 2, stored under pref_key_play_store_user_type.
                val type = if (isInGooglePlay) 1 else 2
                AppPreferences.prefs.edit().putInt("pref_key_play_store_user_type", type).apply()
                Unit
            }
            else -> {
                // Only the cast runs: a non-String throws, and anything else returns Unit.
                p1 as String
                Unit
            }
        }
    }
}
