package com.melviza.booster.ui.activity

import android.view.View
import app.boost.ui.BoostFragment
import listener.ViewClickListener
import app.log.Logger2 as Logger
import com.melviza.booster.model.log.universalPayChooserClick

/**
 * The Kotlin twin of SwitchClickListener (the Java one, which keeps the name): other kinds, other
 * targets. kind decides which type target is cast to; a mismatched target throws ClassCastException on
 * click.
 */
class SwitchActionClickListener(val kind: Int, val target: Any) :
    ViewClickListener() {

    override fun onViewClick(v: View?) {
        when (kind) {
            0 -> {
                target as Subscription2Activity
                target.buyItem()
                // Logged after the purchase starts, with pay method button 0 and the selected plan.
                universalPayChooserClick(target.getCurrentPlanId(), target.getSceneType(), 0)
            }
            1 -> {
                target as WebViewActivity

                target.finish()
            }
            else -> {
                Logger.log(
                    "BOOST",
                    "reconnect mainlink"
                )
                (target as BoostFragment).prepareVpn()
            }
        }
    }
}
