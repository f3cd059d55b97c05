/*
 * Help-button listener for the subscription failure dialog. It logs the click with action 1,
 * dismisses the dialog, then opens the help center with extras that point it at the membership
 * category.
 */
package app.subscription

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.system.DialogUtils
import com.melviza.booster.model.log.subsFailDialogClickLog
import com.melviza.booster.ui.activity.HelpCenterActivity
import com.melviza.booster.ui.activity.Subscription2Activity

class HelpCenterClickListener(val activity: Subscription2Activity, val source: String?, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        subsFailDialogClickLog(activity.getSceneType(),activity.getCurrentPlanId(),1,source,activity.getOpId())
        // The dialog is dismissed only while its context is still alive.
        if(DialogUtils.isDialogContextAlive(dialog)) {
            dialog.dismiss()
        }
        val helpCenterIntent = Intent(activity, HelpCenterActivity::class.java)
        helpCenterIntent.putExtra("page", "add")
        helpCenterIntent.putExtra("from", "subs")
        helpCenterIntent.putExtra("category", "Membership")
        activity.startActivity(helpCenterIntent)
    }
}
