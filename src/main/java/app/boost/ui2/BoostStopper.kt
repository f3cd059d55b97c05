/*
 * Asks the separate boost process to stop a game's boost and, once that process reports it has
 * closed, finishes the stop in BoostController. stopBoostForGame resolves a game id to a Game
 * first, then hands it to stopBoostSafely.
 */
package app.boost.ui2

import com.sybetro.BoostKit
import com.sybetro.model.GameId
import com.sybetro.process.OnRemoteCloseListener
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import app.data.GameDatabase
import app.log.Logger2 as AppLogger

object BoostStopper {

    /**
     * Returns true as soon as the stop request is sent without throwing; the outcome arrives later
     * through the listener, and any Throwable from the call yields false.
     */
    fun stopBoostSafely(game: Game): Boolean {
        AppLogger.info("BOOST", "stop boost, boostProcessDied:" + BoostKit.isBoostProcessDied())
        return try {
            BoostKit.stopBoost(game.gameId, game.name, object : OnRemoteCloseListener.Stub() {
                override fun onClosing() {
                    AppLogger.info("BOOST", "Boost process notify main process: onClosing")
                }

                override fun onClosed(gid: GameId) {
                    AppLogger.info("BOOST", "Boost process notify main process: onClosed")
                    BoostController.stopBoost(gid, false)
                }

                override fun onFailure(code: Int, msg: String?) {
                    AppLogger.info("BOOST", "Boost process notify main process: onFailure, boostCode = $code, message = $msg")
                }

            })
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun stopBoostForGame(gid: String?): Boolean {
        // The main database is tried first and sub-games are the fallback; an unknown id is logged
        // and still reported as true.
        val game = AppDatabase.getInstance().gameDao().getGame(gid) ?: GameDatabase.findSubGame(gid)
        return if (game != null) {
            AppLogger.info("BOOST", "Ending boost: ${BoostUtils.getGameLabel(game)}")
            stopBoostSafely(game)
        } else {
            AppLogger.error("BOOST", "stop boost, but game($gid) not found")
            true
        }
    }
}
