package app.boost.ui2

import android.app.Activity
import android.content.DialogInterface
import com.melviza.booster.ui.activity.GbSchemeActivity

/**
 * Dismiss listener that finishes the Activity, if it is a [GbSchemeActivity], when the dialog is dismissed.
 */
class FinishOnDismissListener(
    private val activity: Activity
) : DialogInterface.OnDismissListener {
    /**
     * Runs on every dismissal, however it was triggered. Other activities stay open.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        (activity as? GbSchemeActivity)?.finish()
    }
}
