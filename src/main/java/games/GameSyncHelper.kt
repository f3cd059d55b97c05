package games

import com.melviza.booster.model.Game
import com.melviza.booster.model.GameState
import com.melviza.booster.utils.GbBroadcastManager

/**
 * Tells every screen that shows a game about a change of its state, through the app's local
 * broadcast, and matches such a change back to the games a screen holds.
 */
object GameSyncHelper {

    @JvmStatic
    fun sync(game: Game) {
        GbBroadcastManager.getInstance().sendGameStateChanged(GameState.from(game))
    }

    @JvmStatic
    fun syncGame(game: Game) {
        sync(game)
    }

    @JvmStatic
    fun syncGames(games: List<Game>) {
        for (game in games) {
            sync(game)
        }
    }

    @JvmStatic
    fun updateGame(game: Game) {
        sync(game)
    }

    @JvmStatic
    fun updateGames(games: List<Game>) {
        syncGames(games)
    }

    /**
     * True when the change is about this game or one of its subs; the game then takes the new
     * state, so that a redrawn row shows it.
     */
    @JvmStatic
    fun matches(state: GameState, game: Game?): Boolean {
        if (game == null) {
            return false
        }
        if (game.gid == state.gid) {
            game.state = state.state
            return true
        }
        return game.subs?.any { matches(state, it) } ?: false
    }

    @JvmStatic
    fun matchesGame(state: GameState, game: Game?): Boolean {
        return matches(state, game)
    }
}
