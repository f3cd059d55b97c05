package cache

import com.melviza.booster.model.Game

/**
 * Games known to this process by gid, besides the database: the last boost list fetched, search
 * results, and games opened from elsewhere that the database does not hold.
 */
object GameCache {
    private val games = LinkedHashMap<String, Game>()

    @JvmStatic
    fun getInstance(): GameCache = this

    @JvmStatic
    fun get(): GameCache = this

    /**
     * Replaces the whole cache with the given list.
     */
    @Synchronized
    fun setGames(list: List<Game>) {
        games.clear()
        put(list)
    }

    @Synchronized
    fun put(list: List<Game>) {
        for (game in list) {
            games[game.gid] = game
        }
    }

    @Synchronized
    fun put(game: Game) {
        games[game.gid] = game
    }

    fun update(list: List<Game>) = put(list)

    @Synchronized
    fun findGame(gid: String?): Game? = games[gid]
}
