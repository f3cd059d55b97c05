/*
 * Opens a tapped game's store page only when the validator accepts its URL. It then logs the tap,
 * with the leaderboard's category and id and whether the page opened, only when trackClick is
 * false and a leaderboard is present.
 */
package app.ui.gamelist

import android.view.View
import app.boost.ui2.LinkOpener
import app.system.DataValidator
import com.melviza.booster.model.Game
import com.melviza.booster.model.gamepage.LeaderBoard
import com.melviza.booster.model.log.clickGpGameIcon

class GameItemClickListener(
    val game: Game,
    val trackClick: Boolean,
    val leaderBoard: LeaderBoard?,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // apply returns its receiver, so open holds the validation result itself and is false
        // whenever no page was opened.
        val open = DataValidator.isValid(game.googlePlayUrl).apply {
            if (this) LinkOpener.openLink(v.context, game.googlePlayUrl)
        }
        if (!trackClick) {
            leaderBoard?.let {
                clickGpGameIcon(game.gid, it.category, it.id, position, open)
            }
        }
    }
}
