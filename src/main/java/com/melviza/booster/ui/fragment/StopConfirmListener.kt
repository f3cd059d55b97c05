/*
 * Confirm action of the stop dialog: stops the boost through BoostUtils for the fragment's
 * activity, then logs the confirmation with the game's gid.
 */
package com.melviza.booster.ui.fragment

import android.view.View
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener
import app.boost.ui2.BoostUtils

internal class StopConfirmListener (
    private val fragment: BoostPanelFragment
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        BoostUtils.stopBoost(fragment.activity)
        saveOthersLog("ACC_STOP_CONFIRM_DIALOG_OK", "gid" to fragment.game.gid)
    }
}
