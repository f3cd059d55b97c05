/*
 * Cancelling the dialog stops the boost for the fragment's activity. The actionType is checked,
 * but 0 and every other value lead to the same call.
 */
package app.boost.ui

import android.content.DialogInterface
import app.boost.ui2.BoostUtils

class SwitchCancelListener(private val fragment: BoostFragment,private val actionType:Int): DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        when(actionType){
        0->{
            BoostUtils.stopBoost(fragment.activity)
        }
        else->{
            BoostUtils.stopBoost(fragment.activity)
        }
        }
    }
}
