package app.boost.ui2

import com.melviza.booster.model.Game

/**
 * Event signalling that the extra title of a game's boost item changed.
 * @property game The game whose boost item changed.
 * @property isFromClick True if the change was triggered by a click.
 */
data class BoostItemExtraTitleChangedEvent(
    val game: Game,
    val isFromClick: Boolean
)
