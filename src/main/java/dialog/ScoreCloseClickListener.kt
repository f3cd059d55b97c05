package dialog

import android.view.View
import com.melviza.booster.model.log.logAppScoreGoFeedbackClick
import com.melviza.booster.model.log.logAppScoreGoStoreClick
import listener.ViewClickListener

/**
 * The close icon of the score dialog. A rating already given is logged as its store or feedback
 * step cancelled; then the dialog closes.
 */
class ScoreCloseClickListener(private val dialog: ScoreDialog) : ViewClickListener() {
    override fun onViewClick(v: View) {
        if (dialog.rating > 0) {
            if (dialog.index == 1) {
                logAppScoreGoStoreClick(dialog.gameId, dialog.rating, true)
            } else {
                logAppScoreGoFeedbackClick(dialog.gameId, dialog.rating, true)
            }
        }
        dialog.dismiss()
    }
}
