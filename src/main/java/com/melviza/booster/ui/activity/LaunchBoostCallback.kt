package com.melviza.booster.ui.activity

import android.content.Context
import com.melviza.booster.model.Game
import dialog.SceneLauncher

/**
 * Twin of GameBoostCallback: the merge-game region choice opens the boost detail page for the
 * game given at construction (not the selected one).
 */
class LaunchBoostCallback(
    @JvmField val boostGame: Game,
    id: Int,
    @JvmField val context: Context,
    @JvmField val channel: String?,
    @JvmField val autoStart: Boolean,
    @JvmField val source: String?,
) : SceneLauncher.MergeSelectionListener(boostGame, id) {
    override fun onMergeGameSelected(parentGame: Game?, selectedGame: Game, areaLevel: Int): Boolean {
        BoostDetailActivity2.Launcher.startWithChecks(context, boostGame, channel, autoStart, source, boostFromType = areaLevel)
        return true
    }
}
