package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener

class RoutingClickListener(private val kind: Int, private val target: Any) : ViewClickListener() {
    override fun onViewClick(view: View) {
        // Target's type must match kind: 0 is the help activity, 1 the panel fragment, otherwise
        // a Runnable; a mismatch throws on click.
        when (kind) {
            0 -> (target as HelpCenterActivity).finish()
            // The panel's launch countdown; the panel launches the game itself when it ends.
            1 -> (target as BoostPanelFragment).startCountdown {}
            else -> (target as Runnable).run()
        }
    }
}
