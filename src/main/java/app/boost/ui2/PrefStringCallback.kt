/*
 * Stores a test result string as MultiTunnelBoost's newUserBoostFlow when the callback fires.
 */
package app.boost.ui2

import app.callback.ABTestResultCallback
import app.subscription.NullResultAction

class PrefStringCallback(val onDone: NullResultAction) :
    ABTestResultCallback<String?> {
    override fun onResult(result: String?) {
        MultiTunnelBoost.newUserBoostFlow = result!!
    }

}
