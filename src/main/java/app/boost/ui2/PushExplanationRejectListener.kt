package app.boost.ui2

import android.view.View
import androidx.appcompat.app.AlertDialog
import listener.ViewClickListener
import com.melviza.booster.model.log.saveOthersLog

/**
 * Push permission explanation — Reject button click listener.
 */
class PushExplanationRejectListener(
    private val dialog: AlertDialog
) : ViewClickListener() {
    /**
     * The dialog closes first, then the reject is logged.
     */
    override fun onViewClick(v: View) {
        dialog.dismiss()
        // Log push explanation reject
        saveOthersLog("PUSH_EXPLANATION_INTERACT", "interaction_type" to "reject")
    }
}
