/*
 * Handles the boost panel's server region click: it shows the server region list, then logs a
 * BOOSTDETAILS_SERVERREGION_CLICK event with the game's gid and a button_type.
 */
package app.boost.ui

import android.view.View
import app.boost.ui2.MultiTunnelBoost
import app.log.EventLogger
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.othersLog
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener

class ServerRegionClickListener(val game: Game, val fragment: BoostPanelFragment) : ViewClickListener() {
    public override fun onViewClick(view: View) {
        val gid = game.gid
        // This check sets button_type to 0 when free multi-tunnel is enabled for the gid and to 1
        // otherwise, so a game without it logs 1.
        val can_this_game_use_free_tunnel: Boolean = MultiTunnelBoost.isFreeMultiTunnelEnabled(gid)
        fragment.showServerRegions()
        EventLogger.logEvent(
            othersLog("BOOSTDETAILS_SERVERREGION_CLICK", Pair("gid", gid), Pair("button_type", if (can_this_game_use_free_tunnel) 0 else 1))
        )
    }
}
