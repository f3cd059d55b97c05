package app.boost.ui2

import android.content.Context
import com.melviza.booster.model.Game

/**
 * The app's own completion step of a game's Google Play jump: when no server dialog is shown
 * first, openPage() opens the game's Google Play page.
 */
class GooglePlayPageOpener(private val context: Context, private val game: Game) {
    fun openPage() {
        LinkOpener.openLink(context, game.googlePlayUrl)
    }
}
