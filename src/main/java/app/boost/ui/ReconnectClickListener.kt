/*
 * Has the bound BoostFragment prepare the VPN again each time the view is clicked.
 */
package app.boost.ui

import android.view.View
import listener.ViewClickListener

class ReconnectClickListener(private val fragment: BoostFragment) : ViewClickListener() {

    override fun onViewClick(v: View) {
        fragment.prepareVpn();

    }

}
