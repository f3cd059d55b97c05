package app.ui.gamelist

/**
 * Told when a game shown in a banner is clicked: the click's position, its kind ("boost", "open"
 * or "download") and the game it concerns.
 */
interface BannerEventCallback {
    fun onBannerEvent(iconState: Int, clickType: String, button: String)
}
