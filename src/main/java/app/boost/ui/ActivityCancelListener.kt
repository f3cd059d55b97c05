/*
 * Closes the owning fragment's activity through ActivityUtils when a dialog is cancelled.
 */
package app.boost.ui

import android.content.DialogInterface
import util.ActivityUtils

class ActivityCancelListener(val fragment: BoostFragment, val type: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {

        // Both branches make the same call, so type does not change the outcome.
        when(type){
            0-> {
                ActivityUtils.finishActivity(fragment.activity)
            }
            else-> {
                ActivityUtils.finishActivity(fragment.activity)
            }
        }

    }
}
