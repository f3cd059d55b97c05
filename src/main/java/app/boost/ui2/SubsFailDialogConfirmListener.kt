/*
 * Confirm button of the subscription failure dialog. It logs the click as button 0 with the
 * current scene and base plan, closes the dialog if its context is still alive, then starts a
 * purchase restore.
 */
package app.boost.ui2

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.subscription2.Subscription2ViewModel
import app.system.DialogUtils
import com.melviza.booster.model.log.subsFailDialogClickLog

class SubsFailDialogConfirmListener(private val source: String?, private val dialog: AlertDialog, private val activity: AppCompatActivity, private val viewModel: Subscription2ViewModel) : View.OnClickListener {

    override fun onClick(v: View) {
        val sceneId = SubsBillingFlow.sceneIdProvider.invoke()
        subsFailDialogClickLog(sceneId, SubsBillingFlow.basePlanIdProvider(), 0, source, "")
        // Dismissing a dialog whose window is already gone can throw, hence the check.
        if (DialogUtils.isDialogContextAlive(dialog)) {
            dialog.dismiss()
        }
        SubsBillingFlow.restorePurchases(activity, viewModel)
    }
}
