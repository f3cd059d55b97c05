/*
 * Handles a SelectServerDialog button. In open mode 1 it dismisses the dialog and launches or
 * selects the game; in mode 0 it passes the merge game's selected area game and this game to the
 * select listener.
 */
package dialog

import android.content.Context
import android.view.View
import listener.ViewClickListener
import com.melviza.booster.model.Game

class DialogButtonClickListener(
    val dialog: SelectServerDialog,
    val context: Context,
    val game: Game,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        if (dialog.mOpenMode == 1) {
            dialog.dismiss()
            GameLauncher.launchOrSelectGame(context, game, true, false)
        } else {
            // Any other mode, or a null selectListener, makes the click do nothing.
            dialog.selectListener?.let {
                if (dialog.mOpenMode == 0) {
                    it.onMergeSelected(dialog.mergeGame.getSelectedAreaGameOfMergeGame(),game)
                }
            }
        }
    }
}
