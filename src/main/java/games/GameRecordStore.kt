package games

import app.boost.ui2.AppInfoProvider
import com.melviza.booster.model.Game

/**
 * Brings games fresh from the server in line with what is installed on this device: a game whose
 * package is installed gets state 0, one that is no longer installed goes back to state 1. The
 * upgrade state 8 is kept as it is, and a game that needs no install counts as installed.
 */
class GameRecordStore private constructor() {

    companion object {
        @Volatile
        private var instance: GameRecordStore? = null

        @JvmStatic
        fun getInstance(): GameRecordStore {
            return instance ?: synchronized(this) {
                instance ?: GameRecordStore().also { instance = it }
            }
        }
    }

    fun updateGames(games: List<Game>) {
        val installed = AppInfoProvider.getInstance().getInstalledPackages(false)
        for (game in games) {
            updateGame(game, installed)
        }
    }

    private fun updateGame(game: Game, installed: List<String>) {
        game.subs?.forEach { updateGame(it, installed) }
        if (game.isUpgradeState) {
            return
        }
        val matched = game.ignoreInstall || installed.any { game.match(it) }
        if (matched) {
            game.state = 0
        } else if (game.state == 0) {
            game.state = 1
        }
    }
}
