package dialog

import android.content.Context
import com.melviza.booster.model.Game

/**
 * Opens the region choice of a merge game (SelectServerDialog) and carries its result back to the
 * page that asked for it.
 */
object SceneLauncher {

    /**
     * Shows the region dialog for the listener's game. Mode 1 is the choice made before a boost
     * starts; other modes switch the region of a running boost.
     */
    @JvmStatic
    fun show(context: Context, listener: MergeSelectionListener, mode: Int) {
        SelectServerDialog(context, listener.game, mode, listener).show()
    }

    /**
     * Told which area game was picked for [game]. [scene] is the boost entry type passed on with
     * the choice; the dialog may change it to tell where the choice was made.
     */
    abstract class MergeSelectionListener(val game: Game, var scene: Int) {
        /** Returns whether the choice was taken. */
        abstract fun onMergeGameSelected(parentGame: Game?, selectedGame: Game, areaLevel: Int): Boolean

        fun onMergeSelected(parentGame: Game?, selectedGame: Game) {
            onMergeGameSelected(parentGame, selectedGame, scene)
        }
    }
}
