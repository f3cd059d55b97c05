package com.melviza.booster.ui.activity

import android.content.Context
import com.melviza.booster.model.Game
import app.boost.dialogs.BoostDialogs
import holder.ContextHolder

/**
 * holder.value is cast to Game at construction; any other value throws ClassCastException.
 */
class BoostGameListener(i: Int, holder: ContextHolder<Any>, val context: Context, val gameName: String, val source: String, val autoStart: Boolean) :
    BoostDialogs.BoostDialogCallback(holder.value as Game, i) {
    override fun onGameSelected(game1: Game?, game: Game, i: Int): Boolean {
        // Launches with game, not game1, passing the constructor's name, autoStart and source.
        BoostDetailActivity2.BoostLauncher.launch(
            context,
            game,
            gameName,
            autoStart,
            source,
            null,
            i,
            160
        )
        return true
    }
}
