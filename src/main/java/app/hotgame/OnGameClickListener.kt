package app.hotgame

/** Told when a game in a hot-game or search list is clicked; [type] is the list's tab type. */
interface OnGameClickListener {
    fun onGameClick(type: Int, name: String, gameId: String)
}
