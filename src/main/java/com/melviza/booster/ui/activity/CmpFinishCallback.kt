/*
 * Finishes the consent activity with a fade transition when invoked as the consent callback; the
 * error and status arguments are ignored.
 */
package com.melviza.booster.ui.activity

import com.melviza.booster.R
import net.consentmanager.sdk.common.CmpError

class CmpFinishCallback(
    val activity: CmpActivity,
) : (CmpError, String) -> Unit {
    override fun invoke(error: CmpError, status: String) {
        activity.finish()
        activity.overridePendingTransition(R.anim.consent_fade_in, R.anim.consent_fade_out)
    }
}
