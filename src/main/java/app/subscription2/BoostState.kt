package app.subscription2

/**
 * Where a game's boost stands on the boost screens: not started, being set up, or running.
 */
enum class BoostState {
    INITIAL,
    BOOSTING,
    BOOSTED
}
