/*
 * When a merge selection is made, starts the boost detail screen with checks, passing the label,
 * auto-boost flag and channel id given at construction.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import com.melviza.booster.model.Game
import dialog.SceneLauncher

class GameBoostCallback(
    game: Game,
    index: Int,
    val context: Context,
    val label: String?,
    val isAutoBoost: Boolean,
    val channelId: String?,
) : SceneLauncher.MergeSelectionListener(game, index) {
    override fun onMergeGameSelected(parentGame: Game?, selectedGame: Game, areaLevel: Int): Boolean {
       // Launches with the constructor's game, not selectedGame, and passes areaLevel as
       // boostFromType; the !! throws if that game is null.
       BoostDetailActivity2.Launcher.startWithChecks(context, game!!, label, isAutoBoost, channelId, boostFromType = areaLevel)
       return true
   }
}
