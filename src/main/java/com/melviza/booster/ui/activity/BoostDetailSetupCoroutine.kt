package com.melviza.booster.ui.activity

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.boost.ui.BoostPanelTaskClickListener
import app.boost.ui.BoostStateHandler
import app.boost.ui.RegionClickListener
import app.boost.ui2.BoostManager
import app.boost.ui2.UserInfoManager
import app.drawable.DrawableHelper
import app.subscription2.BoostState
import com.bumptech.glide.Glide
import com.melviza.booster.R
import com.melviza.booster.model.isForceVip
import com.melviza.booster.ui.fragment.BoostPanelFragment
import common.MergeGameSelectorRunnable
import holder.ContextHolder
import com.bumptech.glide.RequestManager

class BoostDetailSetupCoroutine(
    private val activity: BoostDetailActivity2,
    private val bundle: Bundle?,
    private val gameRef: ContextHolder<String>,
) {
    fun run() {
        val fragment = activity.panelFragment
        // Throws if the view model has no game yet.
        val game = activity.viewModel.currentGame!!
        // A non-null bundle is treated as a restored state and passed to BoostStateHandler below.
        val isRestored = bundle != null
        fragment.game = game
        // When the game has a merge parent, the header shows the parent's name instead of the
        // game's own.
        val parent = game.getParentMergeGame()
        if (parent != null) {
            fragment.binding.gameInfo.gameName.text = parent.name
        } else {
            fragment.binding.gameInfo.gameName.text = fragment.game.name
        }
        val prefixGame = fragment.game
        // The prefix view is only ever made visible here, so a null or empty prefix leaves the
        // layout's default visibility.
        if (!prefixGame.prefix.isNullOrEmpty()) {
            fragment.binding.gameInfo.gamePrefix.visibility = View.VISIBLE
            fragment.binding.gameInfo.gamePrefix.text = fragment.game.prefix
        }
        val currentGame = fragment.game
        if (currentGame.isAreaGame()) {
            val areaGame = fragment.game
            fragment.binding.gameInfo.clMergeGameSelector.visibility = View.VISIBLE
            fragment.binding.gameInfo.mergeGameName.setOnClickListener(RegionClickListener(parent, areaGame, fragment))
            fragment.binding.gameInfo.mergeGameName.text = areaGame.asSubName
            fragment.binding.gameInfo.clMergeGameSelector.post(MergeGameSelectorRunnable(3, fragment))
        }
        // The VIP tag shows for VIP users or for games BoostManager does not support.
        fragment.binding.boostTech.dualChannelVipTag.visibility = if (UserInfoManager.getUserInfo()?.isVipUser() == true || !BoostManager.isGameIdSupported(game.gid)) { View.VISIBLE } else { View.GONE }
        fragment.binding.boostTech.dualChannelVipTag.setImageResource(if (isForceVip()) { R.drawable.ic_hot_label_boost_tech } else { R.drawable.ic_vip_label_boost_tech })
        // A region lock on either the parent or the game overrides the tag set above: the tag is
        // hidden and the basic-boost tile switches to its lock look.
        if ((parent != null && parent.lockRegionUI) || game.lockRegionUI) {
            val techBinding = fragment.binding.boostTech
            techBinding.dualChannelVipTag.visibility = View.GONE
            techBinding.basicBoostTitle.setTextColor(ContextCompat.getColorStateList(fragment.binding.root.context, R.color.text_color_boost_tech_title))
            techBinding.basicBoost.setOnClickListener(BoostPanelTaskClickListener(game, fragment))
            val drawable = DrawableHelper.getDrawable(fragment.binding.root.context, R.drawable.img_boosting_tech_lock)
            // The pressed state uses a mutated copy, so alpha 102 (about 40% of 255) does not fade
            // the normal-state drawable. A null drawable leaves both states null.
            val clone = drawable?.constantState?.newDrawable()?.mutate()?.apply { alpha = 102 }
            val stateList = StateListDrawable()
            stateList.addState(intArrayOf(android.R.attr.state_pressed), clone)
            // The empty state set matches everything, so it must come last; StateListDrawable
            // picks the first matching state.
            stateList.addState(IntArray(0), drawable)
            techBinding.basicBoostIcon.setImageDrawable(stateList)
            techBinding.basicBoostTitle.setText(R.string.techicon_serverlock)
            techBinding.basicBoostNewLabel.visibility = View.VISIBLE
        }
        fragment.viewModel.boostState.observe(fragment.viewLifecycleOwner, BoostPanelFragment.LiveDataObserverWrapper(BoostStateHandler(fragment, game, isRestored)))
        val imageUrl = gameRef.value
        val request = (Glide.with(activity) as RequestManager).asBitmap().load(imageUrl)
        val progressFragment = activity.progressFragment
        val progressBinding = progressFragment.binding
        request.into(BoostDetailImageTarget(activity, progressBinding.gameIcon))
        val boostGame = activity.viewModel.currentGame!!
        // A game not yet boosting starts in BOOSTING; one already boosting goes straight to
        // BOOSTED.
        if (!BoostManager.isGameBoosting(boostGame.gid)) {
            activity.viewModel.state.value = BoostState.BOOSTING
        } else {
            activity.viewModel.state.value = BoostState.BOOSTED
        }
    }
}
