package com.melviza.booster.ui.activity

import android.content.Context
import com.melviza.booster.model.Game
import dialog.BoostDialog

class LaunchBoostCallback(
    @JvmField val game: Game,
    id: Int,
    @JvmField val context: Context,
    @JvmField val channel: String?,
    @JvmField val autoStart: Boolean,
    @JvmField val source: String?,
) : BoostDialog.BoostCallback(game, id) {
    override fun onBoost(
        previous: Game?,
        game: Game,
        state: Int,
    ): Boolean {
        // Uses the game given at construction, not the onBoost parameter.
        BoostDetailActivity2.start(context, this.game, channel, autoStart, source, null, state, 160)
        return true
    }
}
