/*
 * Confirm-button listener for the subscription failure dialog. It logs the click with action 0,
 * dismisses the dialog if its context is still alive, then starts a purchase restore on the
 * activity.
 */
package app.subscription

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.system.DialogUtils
import com.melviza.booster.model.log.subsFailDialogClickLog
import com.melviza.booster.ui.activity.Subscription2Activity

class SubsFailConfirmClickListener (val activity: Subscription2Activity,val source: String?,val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        subsFailDialogClickLog(activity.getSceneType(),activity.getCurrentPlanId(),0,source,activity.getOpId())
        if(DialogUtils.isDialogContextAlive(dialog)) {
            dialog.dismiss()
        }
        activity.restorePurchase()
    }
}
