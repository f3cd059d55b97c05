/*
 * Reacts to a boost-list server response by writing game states back through GameSyncHelper. An
 * empty list marks the given game as state 1, or marks its parent merge game and the parent's subs
 * instead, and saves them in one batch. A non-empty list sets state 0 on each online listed game
 * that matches any of the given package names, and saves each one. Errors are dropped.
 */
package app.boost.list

import com.melviza.booster.model.Game
import com.melviza.booster.model.response.BoostListResponse
import com.melviza.booster.model.response.FailureResponse
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import games.GameSyncHelper

class BoostGameCallback(val game: Game, val packageNames: List<String>) :
    GbResponseHandler<BoostListResponse>() {

    override fun handleError(error: VolleyError) {
    }

    /**
     * Always returns false and changes no state.
     */
    override fun handleFailure(response: FailureResponse<BoostListResponse>): Boolean {
        return false
    }

    override fun handleSuccess(response: BoostListResponse) {
        if (response.list.isEmpty()) {
            // none of the boost games
            val games = ArrayList<Game>()
            val parent = game.parentMergeGame
            if (parent != null) {
                // is '复制版'
                games.add(parent)

                val subs = parent.subs
                if (subs != null) {
                    games.addAll(subs)
                }
            } else {
                // not a '复制版'
                games.add(game)
            }

            for (g in games) {
                g.state = 1
            }

            GameSyncHelper.updateGames(games)
        } else {
            for (g in response.list) {
                if (!g.online) {
                    continue
                }

                for (packageName in packageNames) {
                    // A game that matches several package names is set and saved once for each
                    // match.
                    if (g.match(packageName)) {
                        g.state = 0
                        GameSyncHelper.updateGame(g)
                    }
                }
            }
        }
    }
}
