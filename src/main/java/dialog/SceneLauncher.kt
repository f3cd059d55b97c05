package dialog

import android.content.Context
import com.melviza.booster.model.Game

/**
 * Opens the server (area) selection sheet of a merge game. In mode 1 the picked server's game is
 * then opened; in mode 0 the pick switches the region of the game being boosted.
 */
object SceneLauncher {

    /**
     * Hears which sub game was picked for game's merge game. scene starts as the caller's scene
     * and is set by the sheet to how the pick was made (24: from the list, 25: after subscribing).
     */
    abstract class MergeSelectionListener(val game: Game?, var scene: Int) {

        /**
         * Returns whether the selection was handled.
         */
        abstract fun onMergeGameSelected(parentGame: Game?, selectedGame: Game, scene: Int): Boolean

        fun onMergeSelected(parentGame: Game?, selectedGame: Game) {
            onMergeGameSelected(parentGame, selectedGame, scene)
        }
    }

    /**
     * Shows the sheet for the listener's game, or for its merge game when it is an area game.
     * Nothing opens without a game.
     */
    @JvmStatic
    fun show(context: Context, listener: MergeSelectionListener, mode: Int) {
        val game = listener.game ?: return
        val mergeGame = if (game.isAreaGame()) game.getParentMergeGame() ?: return else game
        SelectServerDialog(context, mergeGame, mode, listener).show()
    }
}
