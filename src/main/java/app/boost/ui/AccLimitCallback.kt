/*
 * Handles the acceleration-limit reply of a boost started from a region switch. It flags the view
 * model and records the game and boost source in the activity intent. It then stops the running
 * boost, saves the merge selection on success or shows a reboot error toast on failure. Nothing
 * happens without an activity.
 */
package app.boost.ui

import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.response.AccLimitResponse
import com.melviza.booster.ui.fragment.BoostPanelFragment
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostUtils
import app.boost.ui2.ToastUtils
import app.boost3.BoostLauncher

internal class AccLimitCallback(
    private val fragment: BoostPanelFragment,
    private val game: Game,
    private val boostFromType: Int,
    private val targetGame: Game
) : BoostLauncher.AccLimitCallback {
    override fun onAccLimit(accLimitResponse: AccLimitResponse) {
        fragment.activity?.let { activity ->
            // The VPN teardown after the stop is wanted (connecting) and restarts the boost with the
            // chosen area game (accelerating).
            fragment.viewModel.connecting = true
            fragment.viewModel.accelerating = true

            // RegionClickListener reads boost_from_type back from this intent on later taps.
            activity.intent?.putExtra("gid", game.gid)
            activity.intent?.putExtra("boost_from_type", boostFromType)

            val suc: Boolean = BoostUtils.stopBoost(activity)
            if (suc) {
                AppSessionStore.setMergeSelectedForGame(targetGame, game)
            } else {
                ToastUtils.showToast(R.string.boost_error_reboot)
            }
        }
    }
}
