/*
 * On a click, looks up the current game id and stops the boost for that game; nothing happens when
 * no id is returned.
 */
package com.melviza.booster.ui.activity

import android.view.View
import listener.ViewClickListener
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopper

class CopyTextClickListener : ViewClickListener() {
    override fun onViewClick(v: View) {
        BoostManager.getCurrentGameId()?.let {
            BoostStopper.stopBoostForGame(it)
        }
    }
}
