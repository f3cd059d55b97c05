/*
 * Stops the running boost when clicked and sets it up to restart. It logs the stop for the current
 * game, then asks BoostStopper to stop the boost for the package. On success it flags the view
 * model; on failure it shows a reboot error and closes the activity.
 */
package app.boost.ui

import android.view.View
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopper
import app.boost.ui2.BoostUtils
import app.boost.ui2.ToastUtils
import listener.ViewClickListener
import com.melviza.booster.R

class BoostStartClickListener(private val packageName: String?, private val boostFragment: BoostFragment) : ViewClickListener() {

    override fun onViewClick(v: View) {
        val game = BoostManager.currentGame
        // A merge game has its stop logged against its selected area game. A null current game
        // goes to the else branch and is logged as null.
        if (game != null && game.isMergeGame()) {
            BoostUtils.logBoostStop(game.selectedAreaGameOfMergeGame);
        } else {
            BoostUtils.logBoostStop(game);
        }
        if (BoostStopper.stopBoostForGame(packageName)) {
            // The VPN teardown that follows restarts the boost (BoostFragment.onVpnDestroyEvent):
            // connecting marks the teardown as wanted, accelerating asks for the restart.
            this.boostFragment.viewModel.connecting = true
            this.boostFragment.viewModel.accelerating = true
        } else {
            // Finishing the activity follows the toast, so the failed stop is not retried here.
            ToastUtils.showToast(R.string.boost_error_reboot);
            this.boostFragment.requireActivity().finish()
        }
    }
}
