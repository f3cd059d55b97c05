/*
 * Wires a boost detail screen to its game and sets the starting boost state. The panel fragment
 * gets the game and a BoostStateHandler that observes the fragment's state. Glide loads the image
 * URL held in gameRef into the progress fragment's game icon. The activity's state is written
 * last.
 */
package com.melviza.booster.ui.activity

import android.os.Bundle
import app.boost.ui.BoostStateHandler
import app.boost.ui2.BoostManager
import app.subscription2.BoostState
import com.bumptech.glide.Glide
import holder.ContextHolder

class BoostDetailSetupCoroutine(
    private val activity: BoostDetailActivity2,
    private val bundle: Bundle?,
    private val gameRef: ContextHolder<String>,
) {
    fun run() {
        val fragment = activity.panelFragment
        // The !! throws if the view model has no current game, so one must be set before run is
        // called.
        val game = activity.viewModel.currentGame!!
        // A non-null bundle means the activity is being recreated, and the handler is told so.
        val isRestored = bundle != null
        fragment.game = game
        // The first commit's panel shows the game through its own views (subscript icon, marquee);
        // the header/tech rows another version filled here are not in this panel.
        val stateHandler = BoostStateHandler(fragment, game, isRestored)
        // viewLifecycleOwner requires the fragment's view to exist, and the observer stops when
        // that view is destroyed.
        fragment.viewModel.state.observe(fragment.viewLifecycleOwner) { state -> stateHandler.invoke(state) }
        val imageUrl = gameRef.value
        val request = Glide.with(activity).asBitmap().load(imageUrl)
        val progressFragment = activity.progressFragment
        val progressBinding = progressFragment.binding
        request.into(BoostDetailImageTarget(activity, progressBinding.gameIcon))
        val boostGame = activity.viewModel.currentGame!!
        // A game that is not yet boosting starts in BOOSTING; one that is already boosting goes
        // straight to BOOSTED.
        if (!BoostManager.isGameBoosting(boostGame.gid)) {
            activity.viewModel.state.value = BoostState.BOOSTING
        } else {
            activity.viewModel.state.value = BoostState.BOOSTED
        }
    }
}
