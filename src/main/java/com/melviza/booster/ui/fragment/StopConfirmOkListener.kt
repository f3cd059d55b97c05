/*
 * On a click, stops the boost through the fragment's activity, then records an
 * ACC_STOP_CONFIRM_DIALOG_OK event tagged with the game's gid.
 */
package com.melviza.booster.ui.fragment

import android.view.View

import app.boost.ui2.BoostUtils
import listener.ViewClickListener

import com.melviza.booster.model.log.saveOthersLog

class StopConfirmOkListener(private val fragment: BoostPanelFragment) : ViewClickListener() {
    override fun onViewClick(v: View) {
        BoostUtils.stopBoost(fragment.activity)
        saveOthersLog("ACC_STOP_CONFIRM_DIALOG_OK", "gid" to fragment.game.gid)
    }
}
