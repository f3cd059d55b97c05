/*
 * Help button of the subscription failure dialog. It logs the click as button 1 with the current
 * scene and base plan, dismisses the dialog when its context is alive, and opens the help center
 * on the membership subscription topic.
 */
package app.boost.ui2

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.system.DialogUtils
import com.melviza.booster.model.log.subsFailDialogClickLog
import com.melviza.booster.ui.activity.HelpCenterActivity

class SubsFailHelpClickListener(private val source: String?, private val dialog: AlertDialog, private val activity: AppCompatActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val sceneId = SubsBillingFlow.sceneIdProvider.invoke()
        subsFailDialogClickLog(sceneId, SubsBillingFlow.basePlanIdProvider(), 1, source, "")
        if (DialogUtils.isDialogContextAlive(dialog)) {
            dialog.dismiss()
        }
        HelpCenterActivity.Launcher.start(activity, "add", "Membership", "subs")
    }
}
