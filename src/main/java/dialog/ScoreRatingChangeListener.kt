package dialog

import android.view.View
import android.widget.RatingBar
import com.melviza.booster.model.log.logAppScoreDialogClick

/**
 * A star rating chosen in the score dialog: five stars send the user on to the store (index 1),
 * fewer to the feedback page (index 0). The first rating slides the jump button in.
 */
class ScoreRatingChangeListener(private val dialog: ScoreDialog) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (!fromUser) return
        dialog.rating = rating.toInt()
        dialog.index = if (dialog.rating >= 5) 1 else 0
        logAppScoreDialogClick(dialog.gameId, dialog.rating)
        if (dialog.binding.footerLayout.visibility != View.VISIBLE) {
            dialog.animateSwitch()
        }
    }
}
