package app.gameitem

import android.view.View
import app.boost.ui2.AppSessionStore
import com.melviza.booster.model.Game
import dialog.SceneLauncher
import listener.ViewClickListener

/**
 * The region of a merge game's row: a tap opens the server sheet; the picked server is stored as
 * the game's selection and its name shown on the row.
 */
class MergeGameSelectListener(
    private val game: Game,
    private val item: GameItemState
) : ViewClickListener() {
    override fun onViewClick(view: View) {
        SceneLauncher.show(view.context, object : SceneLauncher.MergeSelectionListener(game, 0) {
            override fun onMergeGameSelected(parentGame: Game?, selectedGame: Game, scene: Int): Boolean {
                AppSessionStore.setMergeSelectedForGame(this@MergeGameSelectListener.game, selectedGame)
                item.binding.textValue.text = selectedGame.asSubName
                return true
            }
        }, 0)
    }
}
