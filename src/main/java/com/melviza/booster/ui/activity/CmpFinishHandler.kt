/*
 * On a consent-layer error callback, it closes CmpActivity with a fade transition and never reads
 * the error or message.
 */
package com.melviza.booster.ui.activity

import com.melviza.booster.R
import net.consentmanager.sdk.common.CmpError

class CmpFinishHandler(
    private val activity: CmpActivity
) : Function2<CmpError, String, Unit> {
    override fun invoke(cmpError: CmpError, s: String) {
        activity.finish()
        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
    }
}
