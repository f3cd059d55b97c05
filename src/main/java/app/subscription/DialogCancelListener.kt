/*
 * Reacts to a dialog being cancelled, by kind: 0 logs a cancel event for the web view activity's
 * scene, 1 finishes the boost fragment's host activity, and any other kind asks the main fragment
 * to show its app-open dialog. The target must have the type that its kind expects, or the cast
 * throws.
 */
package app.subscription

import android.content.DialogInterface
import app.boost.ui.BoostFragment
import app.boost.ui.MainFragment
import app.log.EventLogger
import com.melviza.booster.model.log.permission.Android11ExternalPermissionErrorDialogCancel
import com.melviza.booster.ui.activity.WebViewActivity

class DialogCancelListener(
    private val kind: Int,
    private val target: Any,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val act = target as WebViewActivity
                // No event is logged when the scene is null.
                act.scene?.also {
                    EventLogger.logEvent(Android11ExternalPermissionErrorDialogCancel(it))
                }
            }
            1 -> {
                val fragment = target as BoostFragment
                // requireActivity throws if the fragment is no longer attached when the dialog is
                // cancelled.
                fragment.requireActivity().finish()
            }
            else -> {
                val fragment = target as MainFragment
                fragment.showAppOpenDialog()
            }
        }
    }
}
