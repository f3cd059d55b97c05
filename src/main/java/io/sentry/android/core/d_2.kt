package io.sentry.android.core

import android.content.Context
import app.boost.ui2.LinkOpener
import com.melviza.booster.model.Game

/**
 * The app's own completion step of a game's Google Play jump (kept under the name its callers
 * use): when no server dialog is shown first, a() opens the game's Google Play page.
 */
class d_2(private val context: Context, private val game: Game) {
    fun a() {
        LinkOpener.openLink(context, game.googlePlayUrl)
    }
}
