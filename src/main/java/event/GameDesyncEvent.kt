package event

import com.melviza.booster.model.Game

/**
 * Posted on the EventBus when the server answers a boost request with "game offline": the game
 * the app shows is out of step with the server's list.
 */
class GameDesyncEvent(val game: Game)
