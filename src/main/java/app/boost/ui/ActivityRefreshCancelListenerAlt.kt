/*
 * Cancelling the dialog stops the boost through BoostUtils, passing the fragment's activity, which
 * may be null if the fragment is detached.
 */
package app.boost.ui

import android.content.DialogInterface
import app.boost.ui2.BoostUtils

class ActivityRefreshCancelListenerAlt(private val fragment: BoostFragment): DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        BoostUtils.stopBoost(fragment.activity)
    }
}
