/*
 * Delegates to MultiTunnelBoost.isMultiTunnelActive for the given gid.
 */
package app.install

import app.boost.ui2.MultiTunnelBoost

object MultiTunnelCheck : Function1<String, Boolean> {
    override fun invoke(gid: String): Boolean {
        return MultiTunnelBoost.isMultiTunnelActive(gid)
    }
}
