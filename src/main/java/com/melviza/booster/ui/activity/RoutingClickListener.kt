package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener
import app.jalrinia.DelayedAction

class RoutingClickListener(private val kind: Int, private val target: Any) : ViewClickListener() {
    override fun onViewClick(view: View) {
        // Target's type must match kind: 0 is the help activity, 1 the panel fragment, otherwise
        // DelayedAction; a mismatch throws on click.
        when (kind) {
            0 -> (target as HelpCenterActivity).finish()
            1 -> {
                val fragment = target as BoostPanelFragment
                fragment.startCountdown(com.appsflyer.internal.h_2(4, fragment))
            }
            else -> (target as DelayedAction).run()
        }
    }
}
