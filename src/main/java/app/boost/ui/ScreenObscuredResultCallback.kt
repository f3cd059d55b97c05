/*
 * Handles the screen-obscured dialog result by retrying the VPN setup, leaving, or sending
 * feedback. Retry and leave each log an authority event first, 1 for retry and 2 for leave.
 */
package app.boost.ui

import androidx.activity.result.ActivityResultCallback
import app.log.EventLogger
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.permission.AuthorityLogFactory
import com.melviza.booster.ui.activity.ScreenObscuredActivity

class ScreenObscuredResultCallback(val fragment: BoostFragment) :
    ActivityResultCallback<ScreenObscuredActivity.DialogResult> {

    override fun onActivityResult(result: ScreenObscuredActivity.DialogResult) {
        when (result) {
            ScreenObscuredActivity.DialogResult.POSITIVE -> {
                val log =
                    AuthorityLogFactory.newLog(1, "vpn_retry")
                EventLogger.logEvent(log)
                // The screen stays open while the VPN preparation starts again.
                fragment.prepareVpn()
            }
            ScreenObscuredActivity.DialogResult.NEGATIVE -> {
                val log =
                    AuthorityLogFactory.newLog(2, "vpn_retry")
                EventLogger.logEvent(log)
                // requireActivity throws if the fragment has already detached.
                fragment.requireActivity().finish()
            }
            ScreenObscuredActivity.DialogResult.FEEDBACK -> {
                // A missing account id stays null, a missing gid becomes the text "null", and the
                // Runnable finishes the activity only if the fragment still has one.
                ErrorCodeManager.newFeedback(
                    ErrorCodeManager.SCREEN_OBSCURED,
                    fragment.activeResult?.task?.acc?.id,
                    fragment.game.gid ?: "null",
                    Runnable { fragment.activity?.finish() }
                )
            }
        }
    }
}
