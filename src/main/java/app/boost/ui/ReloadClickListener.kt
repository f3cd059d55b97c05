/*
 * Each click calls prepareVpn on the BoostFragment passed at construction.
 */
package app.boost.ui

import android.view.View
import listener.ViewClickListener

class ReloadClickListener(val presenter: BoostFragment) : ViewClickListener() {
    override fun onViewClick(v: View) {
        this.presenter.prepareVpn()
    }
}
