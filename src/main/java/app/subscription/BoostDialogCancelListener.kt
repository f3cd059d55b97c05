/*
 * On dialog cancel, flag 0 finishes rootView as a BoostDetailActivity2, and any other flag logs
 * the gid of rootView as a BoostPanelFragment.
 */
package app.subscription

import android.content.DialogInterface
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.fragment.BoostPanelFragment

class BoostDialogCancelListener(val flag : Int, val rootView: Any) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        // rootView must match the flag's type, or the cast throws ClassCastException.
        when (flag) {
           0 -> (rootView as BoostDetailActivity2).finish()
           else -> {
               val gid = (rootView as BoostPanelFragment).game.gid
               saveOthersLog("ACC_STOP_CONFIRM_DIALOG_CANCEL", "gid" to gid)
           }
        }
    }
}
