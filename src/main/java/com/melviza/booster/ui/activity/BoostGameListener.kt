package com.melviza.booster.ui.activity

import android.content.Context
import com.melviza.booster.model.Game
import dialog.SceneLauncher
import holder.ContextHolder

/**
 * Twin of GameBoostCallback: the merge-game region choice opens the boost detail page for the
 * selected game with the constructor's name, auto-start flag and source.
 * holder.value is cast to Game at construction; any other value throws ClassCastException.
 */
class BoostGameListener(i: Int, holder: ContextHolder<Any>, val context: Context, val gameName: String, val source: String, val autoStart: Boolean) :
    SceneLauncher.MergeSelectionListener(holder.value as Game, i) {
    override fun onMergeGameSelected(parentGame: Game?, selectedGame: Game, areaLevel: Int): Boolean {
        BoostDetailActivity2.Launcher.startWithChecks(context, selectedGame, gameName, autoStart, source, boostFromType = areaLevel)
        return true
    }
}
