package app.nettest

/**
 * Which scene a network test task runs in: while the app idles, or while its game is boosted.
 */
enum class GroupState {
    IDLE,
    BOOSTED
}
