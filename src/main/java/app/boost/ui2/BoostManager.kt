package app.boost.ui2

import app.subscription2.BoostState
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the game that is boosting in this process, the state each game reached, and the
 * dual-channel choice made for each game when its boost was started. Only one game boosts at a
 * time.
 */
object BoostManager {

    /**
     * The game that is boosting, or null when no boost runs.
     */
    @JvmField
    @Volatile
    var cachedGame: Game? = null

    /**
     * Gids of the games boosted since the last stop.
     */
    @JvmField
    val boostedIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Whether dual channel was switched on for a game, keyed by gid; written when a boost starts.
     */
    @JvmField
    val SET_DUAL_CHANNEL: MutableMap<String, Boolean> = ConcurrentHashMap()

    private val states: MutableMap<String, BoostState> = ConcurrentHashMap()

    val currentGame: Game?
        @JvmName("currentGameValue")
        get() = cachedGame

    val currentGid: String?
        @JvmStatic
        get() = cachedGame?.gid

    @JvmStatic
    fun currentGame(): Game? = cachedGame

    @JvmStatic
    fun getCurrentGame(): Game? = cachedGame

    @JvmStatic
    fun getBoostedGame(): Game? = cachedGame

    /**
     * Restores the boosted game, as after the main process restarted while a boost ran.
     */
    @JvmStatic
    fun setBoostedGame(game: Game?) {
        cachedGame = game
        if (game != null) {
            boostedIds.add(game.gid)
            states[game.gid] = BoostState.BOOSTED
        }
    }

    /**
     * Called once the boost process reports success for the game.
     */
    @JvmStatic
    fun markBoosted(game: Game) {
        synchronized(this) {
            setBoostedGame(game)
            notifyBoostChanged(boostedIds, BoostState.BOOSTED)
        }
    }

    /**
     * Records the new state for each gid, e.g. INITIAL for every boosted gid when the boost stops.
     */
    @JvmStatic
    fun notifyBoostChanged(gids: Collection<String>, state: BoostState) {
        synchronized(boostedIds) {
            for (gid in gids) {
                states[gid] = state
            }
        }
    }

    @JvmStatic
    fun currentGameId(): String? = cachedGame?.gid

    @JvmStatic
    fun getCurrentGameId(): String? = cachedGame?.gid

    @JvmStatic
    fun getBoostingGid(): String? = cachedGame?.gid

    @JvmStatic
    fun getBoostingGameId(): String? = cachedGame?.gid

    @JvmStatic
    fun getActiveGid(): String? = cachedGame?.gid

    @JvmStatic
    fun isBoosting(): Boolean = cachedGame != null

    @JvmStatic
    fun isBoostStarted(): Boolean = cachedGame != null

    /**
     * True when the game with this gid is the one boosting; a null gid is never boosting.
     */
    @JvmStatic
    fun isBoosting(gid: String?): Boolean = gid != null && cachedGame?.gid == gid

    @JvmStatic
    fun isGameBoosting(gid: String?): Boolean = isBoosting(gid)

    /**
     * The in-app booster guide is passed over for a game that is boosting already.
     */
    @JvmStatic
    fun isInnerBoosterGuideDone(gid: String?): Boolean = isBoosting(gid)

    @JvmStatic
    fun isBoosted(gid: String?): Boolean = gid != null && states[gid] == BoostState.BOOSTED

    /**
     * Whether dual channel was switched on when this game's boost started.
     */
    @JvmStatic
    fun isEnabledFor(gid: String?): Boolean = gid != null && SET_DUAL_CHANNEL[gid] == true

    @JvmStatic
    fun isFlagEnabled(gid: String?): Boolean = isEnabledFor(gid)

    @JvmStatic
    fun hasFreeAccess(gid: String?): Boolean = isEnabledFor(gid)

    @JvmStatic
    fun isGameIdSupported(gid: String?): Boolean = isEnabledFor(gid)

    /**
     * Writes the game back to the games table.
     */
    @JvmStatic
    fun saveGame(game: Game) {
        AppDatabase.getInstance().gameDao().updateGame(game)
    }
}
