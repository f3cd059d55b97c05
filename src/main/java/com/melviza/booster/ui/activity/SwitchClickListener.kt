package com.melviza.booster.ui.activity

import android.view.View
import app.boost.ui.BoostFragment
import listener.ViewClickListener
import app.log.Logger2 as Logger
import paylog.logPayMethodClick

/**
 * kind decides which type target is cast to; a mismatched target throws ClassCastException on
 * click.
 */
class SwitchClickListener(val kind: Int, val target: Any) :
    ViewClickListener() {

    override fun onViewClick(v: View?) {
        when (kind) {
            0 -> {
                target as Subscription2Activity
                target.startPurchase()
                // Logged after the purchase starts, with method index 0 and the selected price.
                logPayMethodClick(target.getSourceType(), 0, target.getSelectedPrice())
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
