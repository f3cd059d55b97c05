/*
 * Acts as a merge-game selection listener that opens the boost detail screen for the chosen game,
 * forwarding its stored context, game id, operation id, force-start flag and the selection index.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import com.melviza.booster.model.Game
import dialog.SceneLauncher
import kotlin.jvm.internal.Ref

class BoostDetailCallback(
    i: Int,
    val context: Context,
    val gameId: String?,
    val opId: String?,
    gameRef: Ref.ObjectRef<Game>,
    val forceStart: Boolean
) : SceneLauncher.MergeSelectionListener(gameRef.element, i) {
    override fun onMergeGameSelected(game1: Game?, game: Game, i: Int): Boolean {
        BoostDetailActivity2.Launcher.startWithChecks(
            context, game, gameId, forceStart, opId, null, i
        )
        return true
    }
}
