/*
 * Click listener whose every click asks the BoostFragment to prepare the VPN.
 */
package app.boost.ui

import android.view.View

import listener.ViewClickListener

internal class SecondaryActionClickListener(private val handler: BoostFragment) : ViewClickListener() {
    override fun onViewClick(v: View) {
        handler.prepareVpn()
    }

}
