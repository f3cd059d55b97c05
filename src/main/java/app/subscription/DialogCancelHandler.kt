/*
 * On dialog cancel, type 0 finishes the detail activity, type 1 stops the PostGameDialog
 * countdown, and any other type stops the boost for the fragment's activity.
 */
package app.subscription

import android.content.DialogInterface
import app.boost.ui.BoostFragment
import app.boost.ui2.BoostUtils
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.dialog.PostGameDialog

class DialogCancelHandler(val type: Int, val param: Any) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (type) {
            0 -> (param as BoostDetailActivity2).finish()
            1 -> {
                val postGameDialog = param as PostGameDialog
                val timer = postGameDialog.countDownTimer
                if (timer != null) {
                    timer.cancel()
                    // Nulling the field makes a later cancel find no timer and skip the cancel
                    // call.
                    postGameDialog.countDownTimer = null
                }
            }
            else -> BoostUtils.stopBoost((param as BoostFragment).activity)
        }
    }
}
