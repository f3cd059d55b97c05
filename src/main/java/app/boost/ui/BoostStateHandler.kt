package app.boost.ui

import com.sybetro.BoostKit
import com.melviza.booster.R
import com.melviza.booster.model.BoostAuthListLayout
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.boost.logBoostEffectDisplay
import com.melviza.booster.ui.fragment.BoostPanelFragment
import app.boost.ui2.BoostManager
import app.boost.ui2.MainHandler
import app.boost.ui2.ConnectivityWatcher
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.UserInfoManager
import app.subscription2.BoostState
import app.system.NetworkUtils
import appevents.DeferredAction

/**
 * The boost page's observer of the boost state. BOOSTED fills the panel: the authorisation list,
 * the speed label, the feature rows' reveal and the boost start time the panel's ticker counts
 * from, and after a fresh boost it queues the post-boost step; other states are ignored.
 */
internal class BoostStateHandler(
    private val fragment: BoostPanelFragment,
    private val game: Game,
    private val fromResume: Boolean
) : Function1<BoostState, Unit> {
    override fun invoke(boostState: BoostState) {
        if (boostState != BoostState.BOOSTED) {
            return
        }
        val boostData = BoostKit.getBoostData(game.gameId)
        if (boostData != null) {
            // The auth fragment's view is the list itself.
            val authList = fragment.authFragment.view as? BoostAuthListLayout
            // Any value other than "off" counts as dual channel enabled.
            val dualChannelEnabled = boostData.remoteDualChannel != "off"
            authList?.setParam(boostData.vendingBackgroundBoost, boostData.blockDoT, game, dualChannelEnabled)
            // The free dual-channel button opens the server selection after switching.
            authList?.setFreeDualChannelButtonClickListener(RoutedClickListener(0, ServerRegionClickListener(game, fragment)))
        }

        // Rows animate unless this call comes from a restored page, where they appear at once.
        val animate = !fromResume

        // Missing boost data or a missing icon-state key falls back to "free".
        val dualChannelState: String = boostData?.boostIconState?.get("dual_channel") ?: "free"
        val multiPathState: String = boostData?.boostIconState?.get("multi_path") ?: "free"

        // High speed needs remote dual channel not "off" and either a VIP user or free access for
        // this game.
        val highSpeed: Boolean = boostData != null && boostData.remoteDualChannel != "off" &&
                (UserInfoManager.getUserInfo()?.isVipUser() == true || BoostManager.hasFreeAccess(fragment.game.gid))

        // Ultra speed also needs mobile data enabled while Wi-Fi is connected, plus an active
        // multi-tunnel. It is checked first, so it overrides high speed.
        val ultraSpeed: Boolean = boostData != null && boostData.sProxySupportDualChannel &&
                boostData.remoteDualChannel != "off" &&
                NetworkUtils.isMobileDataEnabled(fragment.requireContext()) &&
                NetworkUtils.isWifiConnected(fragment.requireContext()) &&
                MultiTunnelBoost.isMultiTunnelActive(fragment.game.gid)

        val status = fragment.binding.progressRowBinding.statusText
        if (ultraSpeed) {
            status.text = fragment.getString(R.string.extremely_fast)
            status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_net_status_ultra, 0, 0, 0)
            logBoostEffectDisplay("ultra")
        } else if (highSpeed) {
            status.text = fragment.getString(R.string.high_fast)
            status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_net_status_high, 0, 0, 0)
            logBoostEffectDisplay("high")
        } else {
            status.text = fragment.getString(R.string.middle_fast)
            status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_net_status_middle, 0, 0, 0)
            logBoostEffectDisplay("medium")
        }

        fragment.updateBoostIcons()

        // A network change redraws the feature icons, which show the current network. The
        // watcher follows the page's lifecycle.
        fragment.lifecycle.addObserver(ConnectivityWatcher(fragment.context) { fragment.updateBoostIcons() })

        // The animated path steps the rows by 200 ms, each fading in over 400 ms.
        val rows = fragment.binding.shapeRowBinding
        val step = if (animate) 200L else 0L
        val duration = if (animate) 400L else 0L
        fragment.animateContainer(rows.constraintA, 0, duration, "free")
        fragment.animateContainer(rows.dualChannelContainer, step, duration, dualChannelState)
        fragment.animateContainer(rows.constraintD, step * 2, duration, multiPathState)
        fragment.animateContainer(rows.constraintC, step * 3, duration, "free")

        // The boost process stamps its start with elapsedRealtime, the clock the ticker reads.
        if (boostData != null && boostData.beginTime > 0) {
            fragment.accSuccessTime = boostData.beginTime
        }

        // After a fresh boost (not a restored page) the post-boost step follows 600 ms later: the
        // game's general dialog, the private-DNS check and the launch countdown.
        if (!fromResume) {
            MainHandler.postDelayed(DeferredAction(6, fragment, game), 600)
        }
    }
}
