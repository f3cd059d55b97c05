/*
 * Names the boost auth features. The lowercase form of a name is matched against the setup's
 * legacy list, and a missing setup or list gives false.
 */
package com.melviza.booster.model

import app.boost.ui2.AppSessionStore

import java.util.Locale

enum class BoostAuthName {
    ACCURATE_BOOST,
    CLEAR_GOOGLE_PLAY_DATA,
    PRIVATE_DNS,
    DOUBLE_ASSURANCE,
    FREE_DOUBLE_ASSURANCE,
    PREVENT_FROM_KILL,
    PREVENT_FROM_INNER_BOOSTER;

    fun authName() = name.lowercase(Locale.ROOT)

    fun useLegacyBoostAuthStyle(): Boolean {
        AppSessionStore.loadSetup()
        return AppSessionStore.setup?.legacyBoostAuthList?.contains(authName()) ?: false
    }
}
