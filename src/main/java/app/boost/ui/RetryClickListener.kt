/*
 * Clicking calls prepareVpn on the BoostFragment held since construction.
 */
package app.boost.ui

import android.view.View
import listener.ViewClickListener

class RetryClickListener(val presenter: BoostFragment) : ViewClickListener() {
    override fun onViewClick(v: View) {
        this.presenter.prepareVpn()
    }
}
