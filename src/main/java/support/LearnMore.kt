package support

import app.boost.ui2.AppSessionStore

/**
 * The redeem page's "learn more" section holds the community links (Telegram, Discord) of the UI
 * config: it shows only when the config gives at least one of them.
 */
fun shouldShowLearnMore(): Boolean {
    AppSessionStore.loadConfig()
    val uiConfig = AppSessionStore.config?.uiConfig ?: return false
    return uiConfig.telegram.isNotEmpty() || uiConfig.discord.isNotEmpty()
}
