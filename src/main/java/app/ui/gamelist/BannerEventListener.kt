/*
 * Logs a "discover" event for state 1 when a Google Play url is present, and a "boost" event for
 * state 0 or 8; any other state logs nothing. The callback arguments are ignored.
 */
package app.ui.gamelist

import app.system.DataValidator
import com.melviza.booster.model.Game
import com.melviza.booster.model.gamepage.Banner
import com.melviza.booster.model.log.bannerEvent

class BannerEventListener(val game: Game, val banner: Banner, val position: Int) : BannerEventCallback {

    override fun onBannerEvent(iconState: Int, clickType: String, button: String) {
        if (game.state == 1 && game.run { DataValidator.isNotEmpty(googlePlayUrl) }) {
            bannerEvent(banner.id, position, "discover")
        } else if (game.state == 0 || game.state == 8) {
            bannerEvent(banner.id, position, "boost")
        }
    }
}
