/*
 * Finishes the fragment's activity when a dialog is cancelled, and type picks how.
 */
package app.boost.ui

import android.content.DialogInterface
import util.ActivityUtils

class FinishOrActivityCancelListener(val fragment: BoostFragment, val type: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {

        when(type){
            0-> {
                ActivityUtils.finishActivity(fragment.activity)
            }
            else-> {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                fragment.requireActivity().finish()
            }
        }

    }
}
