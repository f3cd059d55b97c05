/*
 * On click, stops the boost of the game BoostManager reports as current, and does nothing when
 * there is none.
 */
package app.subscription

import android.view.View
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopper
import listener.ViewClickListener

class CopyUidClickListener(): ViewClickListener() {
    override fun onViewClick(v: View) {
        BoostManager.currentGameId()?.let { BoostStopper.stopBoostForGame(it) }
    }
}
