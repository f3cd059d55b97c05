/*
 * On each click, logs a mainlink reconnect and calls prepareVpn on the given BoostFragment.
 */
package app.boost.ui

import android.view.View
import app.log.Logger2
import listener.ViewClickListener

class ReconnectMainlinkClickListener(val presenter: BoostFragment) : ViewClickListener() {
    override fun onViewClick(v: View) {
        Logger2.log("BOOST", "reconnect mainlink")
        this.presenter.prepareVpn()
    }
}
