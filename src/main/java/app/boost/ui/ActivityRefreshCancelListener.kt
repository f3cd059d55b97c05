/*
 * When the attached dialog is cancelled, stops the boost through BoostUtils with the fragment's
 * current activity, which is null once the fragment is detached.
 */
package app.boost.ui

import android.content.DialogInterface
import app.boost.ui2.BoostUtils

class ActivityRefreshCancelListener(private val fragment: BoostFragment): DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        BoostUtils.stopBoost(fragment.activity)
    }
}
