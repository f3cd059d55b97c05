/*
 * Handles a tap on the boost panel's region entry. With a current game, it logs the click with the
 * time since the boost succeeded and opens the merge-selection scene. Picking a different game
 * either boosts its area game, whose limit reply goes to AccLimitCallback, or, if not boostable,
 * stops the boost and launches that game. The selection returns true only when that stop succeeds
 * and the game launches.
 */
package app.boost.ui

import android.os.SystemClock
import android.view.View
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.boost.logClickBoostDetailRegion
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.R
import app.boost.ui2.BoostUtils
import app.boost.ui2.ToastUtils
import app.boost3.BoostLauncher
import listener.ViewClickListener
import dialog.GameLauncher
import dialog.SceneLauncher

internal class RegionClickListener(
    private val game: Game?,
    private val gameBean: Game,
    private val fragment: BoostPanelFragment
) : ViewClickListener() {
    override fun onViewClick(view: View) {
        // A null game makes the tap do nothing.
        game?.let { currentGame ->
            logClickBoostDetailRegion(
                gameBean.gid,
                gameBean.asSubName!!,
                SystemClock.elapsedRealtime() - fragment.accSuccessTime
            )

            val activity = fragment.activity
            // Falls back to 0 when the activity, its intent or the extra is missing.
            val boostFromType: Int =
                activity?.intent?.getIntExtra("boost_from_type", 0) ?: 0

            SceneLauncher.show(
                activity!!, object : SceneLauncher.MergeSelectionListener(currentGame, boostFromType) {
                    override fun onMergeGameSelected(
                        mergeGame: Game?,
                        game: Game,
                        boostFromType: Int
                    ): Boolean {
                        val gid = game.gid
                        // Selecting the game that is already merged does nothing and returns
                        // false.
                        if (gid != mergeGame?.gid) {
                            return if (game.boostable) {
                                val accLimitCallback = AccLimitCallback(fragment, game, boostFromType, currentGame)
                                // The area game is looked up in the database first, then, when
                                // this page's game is itself an area game, in its parent merge
                                // game.
                                var areaGame: Game? = AppDatabase.getInstance().gameDao().getGame(gid)

                                if (areaGame == null && gid != null) {
                                    if (fragment.game.isAreaGame && fragment.game.parentMergeGame != null) {
                                        areaGame = fragment.game.parentMergeGame?.getAreaGame(gid)
                                    }
                                }
                                // Only an area game is boosted; otherwise nothing starts and the
                                // selection still returns false.
                                if (areaGame != null && areaGame.isAreaGame) {
                                    // The boost's source tag, the one its failure logs carry.
                                    val lane: String = fragment.viewModel.token ?: ""
                                    BoostLauncher.boost(
                                        fragment.requireContext(),
                                        areaGame,
                                        true,
                                        lane,
                                        accLimitCallback
                                    )
                                }
                                // The boost path returns false even when a boost was started.
                                false
                            } else {
                                // A game that cannot be boosted ends the current boost before it
                                // is launched.
                                val suc: Boolean = BoostUtils.stopBoost(fragment.activity)
                                if (suc) {
                                    GameLauncher.launchOrSelectGame(
                                        fragment.activity,
                                        game,
                                        true,
                                        false
                                    )
                                    true
                                } else {
                                    ToastUtils.showToast(R.string.boost_error_reboot)
                                    false
                                }
                            }
                        } else {
                            return false
                        }
                    }
                }, 0
            )
        }
    }
}
