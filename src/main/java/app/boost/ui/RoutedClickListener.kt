/*
 * Routes a click by kind. Kind 0 forwards it to a ServerRegionClickListener target. Any other kind
 * logs a main-link reconnect and has a BoostFragment target prepare the VPN.
 */
package app.boost.ui

import android.view.View
import app.log.Logger2
import listener.ViewClickListener

class RoutedClickListener(
        private val kind: Int,
        private val target: Any
) : ViewClickListener() {


    override fun onViewClick(view: View) {
        when (kind) {

            0 -> (target as ServerRegionClickListener).onClick(view)
            else -> {
                Logger2.info("BOOST", "reconnect mainlink")
                (target as BoostFragment).prepareVpn()
            }
        }
    }
}
