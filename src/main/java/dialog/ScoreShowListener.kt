package dialog

import android.content.DialogInterface
import com.melviza.booster.model.log.logAppScoreDialogExpose

/**
 * Logs that the score dialog was shown for the game.
 */
class ScoreShowListener(private val dialog: ScoreDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        logAppScoreDialogExpose(dialog.gameId)
    }
}
