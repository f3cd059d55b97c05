package app.boost.ui

import com.sybetro.BoostKit
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.boost.logBoostEffectDisplay
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.utils.ConnectivityStateObserver
import com.melviza.booster.utils.NetworkMonitor
import app.boost.ui2.BoostManager
import app.boost.ui2.MainHandler
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.UserInfoManager
import app.drawable.DrawableHelper
import app.subscription2.BoostState
import app.system.NetworkUtils
import appevents.DeferredAction

/**
 * Handles boost state changes. BOOSTING clears the three feature rows, BOOSTED fills the panel and
 * starts its timers, and other states are ignored.
 */
internal class BoostStateHandler(
    private val fragment: BoostPanelFragment,
    private val game: Game,
    private val fromResume: Boolean
) : Function1<BoostState, Unit> {
    override fun invoke(boostState: BoostState) {
        if (boostState == BoostState.BOOSTING) {
            fragment.resetBoostItem(fragment.binding.boostInfo.basicBoostContainer)
            fragment.resetBoostItem(fragment.binding.boostInfo.dualChannelContainer)
            fragment.resetBoostItem(fragment.binding.boostInfo.multiLineContainer)
        } else if (boostState == BoostState.BOOSTED) {
            val boostData = BoostKit.getBoostData(game.gameId)
            if (boostData != null) {
                val authFragment = fragment.boostAuthFragment
                val vendingBackgroundBoost = boostData.getVendingBackgroundBoost()
                val blockDoT = boostData.getBlockDoT()
                // Any value other than "off" counts as dual channel enabled.
                val dualChannelEnabled = boostData.getRemoteDualChannel() != "off"
                val regionClickListener = ServerRegionClickListener(game, fragment)
                val binding = authFragment.binding
                binding.authList.setParam(vendingBackgroundBoost, blockDoT, game, dualChannelEnabled)
                binding.authList.setFreeDualChannelButtonClickListener(RoutedClickListener(0, regionClickListener))
            }

            // Rows animate only when a boost result already existed and this call did not come
            // from resume. On resume they appear at once.
            var isUseChange: Boolean = if (fragment.viewModel.boostResult.getValue() != null && !fromResume) true else false
            val boostData1 = BoostKit.getBoostData(fragment.game.gameId)

            // Missing boost data or a missing icon-state key falls back to "free".
            val dualChannelState: String =
                (boostData1?.getBoostIconState()?.get("dual_channel") as String?) ?: "free"

            val multiPathState: String =
                (boostData1?.getBoostIconState()?.get("multi_path") as String?) ?: "free"

            // High speed needs remote dual channel not "off" and either a VIP user or free access
            // for this game.
            val highSpeed: Boolean = boostData1 != null && boostData1.getRemoteDualChannel() != "off" &&
                    (UserInfoManager.getUserInfo()?.isVipUser() == true || BoostManager.hasFreeAccess(fragment.game.gid))

            // Ultra speed also needs mobile data enabled while Wi-Fi is connected, plus an active
            // multi-tunnel. It is checked first, so it overrides high speed.
            val ultraSpeed: Boolean = (boostData1 != null && boostData1.getSProxySupportDualChannel() &&
                    boostData1.getRemoteDualChannel() != "off"
                    && NetworkUtils.isMobileDataEnabled(fragment.requireContext()) &&
                    NetworkUtils.isWifiConnected(fragment.requireContext()) ) &&
                    MultiTunnelBoost.isMultiTunnelActive(fragment.game.gid)

            if (ultraSpeed) {
                fragment.binding.boostInfo.netStatus.setText(fragment.getString(R.string.extremely_fast))
                fragment.binding.boostInfo.netStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_net_status_ultra, 0, 0, 0)
                logBoostEffectDisplay("ultra")
            } else {
                if (highSpeed) {
                    fragment.binding.boostInfo.netStatus.setText(fragment.getString(R.string.high_fast))
                    fragment.binding.boostInfo.netStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_net_status_high, 0, 0, 0)
                    logBoostEffectDisplay("high")
                } else {
                    fragment.binding.boostInfo.netStatus.setText(fragment.getString(R.string.middle_fast))
                    fragment.binding.boostInfo.netStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.img_net_status_middle, 0, 0, 0)
                    logBoostEffectDisplay("medium")
                }
            }

            val parentMergeGame = fragment.game.parentMergeGame
            // The lock icon appears only for merged games whose region UI is locked.
            if (parentMergeGame != null && parentMergeGame.lockRegionUI) {
                val icon1 = DrawableHelper.getDrawable(fragment.binding.root.context, R.drawable.ic_select_server_lock)
                val icon2 = DrawableHelper.getDrawable(fragment.binding.root.context, R.drawable.ic_more_game_server_dark)
                fragment.binding.regionInfo.regionName.setCompoundDrawablesRelativeWithIntrinsicBounds(icon1, null, icon2, null)
            }

            val userInfo = UserInfoManager.getUserInfo()
            val createPlugin = userInfo == null || !userInfo.isVipUser()
            // Non-VIP users of games with free access keep the default container behaviour
            if (!createPlugin || !BoostManager.hasFreeAccess(fragment.game.gid)) {
                fragment.binding.boostInfo.dualChannelContainer.setOnClickListener(BoostPanelBoostClickListener(fragment))
            }

            fragment.refreshPanel()

            val lifecycle = fragment.lifecycle
            // Each BOOSTED delivery attaches a new NetworkMonitor to the fragment lifecycle.
            val status = NetworkMonitor(fragment.context, lifecycle)
            // A network change redraws the panel, whose rows show the current network.
            status.actionHandler = NetworkMonitor.ActionHandler { fragment.refreshPanel() }
            lifecycle.addObserver(ConnectivityStateObserver(status))
            if (isUseChange) {
                // The animated path steps the rows by 200 (0, 200, 400), each with 400. The other
                // path passes 0 for both.
                fragment.showBoostItem(fragment.binding.boostInfo.basicBoostContainer, 0, 400, "free")
                fragment.showBoostItem(fragment.binding.boostInfo.dualChannelContainer, 200, 400, dualChannelState)
                fragment.showBoostItem(fragment.binding.boostInfo.multiLineContainer, 400, 400, multiPathState)
            } else {
                fragment.showBoostItem(fragment.binding.boostInfo.basicBoostContainer, 0, 0, "free")
                fragment.showBoostItem(fragment.binding.boostInfo.dualChannelContainer, 0, 0, dualChannelState)
                fragment.showBoostItem(fragment.binding.boostInfo.multiLineContainer, 0, 0, multiPathState)
            }

            val boostData2 = BoostKit.getBoostData(fragment.game.gameId)
            // -1 marks a missing begin time when there is no boost data.
            fragment.boostBeginTime = (boostData2?.getBeginTime() ?: -1L)

            // The runnable is removed before it is reposted, so at most one copy sits in the
            // queue.
            MainHandler.removeCallbacks(fragment.boostTimeRunnable)
            fragment.boostTimeRunnable?.let { MainHandler.postDelayed(it, 0) }

            if (isUseChange) {
                // When animating, the detail update is deferred by 600 ms instead of running now.
                MainHandler.postDelayed(
                    DeferredAction(6, fragment, game), 600
                )
            } else {
                MainHandler.removeCallbacks(fragment.detailRunnable)
                fragment.detailRunnable?.let { MainHandler.postDelayed(it, 0) }
                fragment.updateBoostDetail(false)
            }
        }
    }
}
