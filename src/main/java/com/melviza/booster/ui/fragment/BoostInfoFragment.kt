/*
 * Displays boost details for a game once its boost is done. The view observes the activity-scoped
 * AccelerateViewModel. When the state is BOOSTED, it fetches BoostKit data for the restored game,
 * or else the view model's current game, fills the info layout and registers a speed-test listener
 * for that game's remote id. Non-empty ready results are posted to MainHandler, and the listener
 * is removed when the view is destroyed.
 */
package com.melviza.booster.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.boost.ui.TimedFragment
import app.binding.BoostInfoBinding
import app.subscription2.AccelerateViewModel
import app.subscription2.BoostState
import com.sybetro.BoostKit
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.ui.widget.BoostInfoLayout
import app.jalrinia.DispatchRunnable
import app.speedtest2.BoostSpeedTestListener
import app.speedtest2.BoostSpeedTestManager
import app.speedtest2.CurveSpeedTestResult as BoostSpeedTestResult
import app.boost.ui2.MainHandler

class BoostInfoFragment : TimedFragment() {

    lateinit var binding: BoostInfoBinding
    /**
     * Set only from saved state. Before any restore it is null, and the boost screen's current
     * game is looked up instead.
     */
    var game: Game? = null

    private val viewModel by activityViewModels<AccelerateViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_boost_info, container, false)
        // If the layout lacks boost_info_layout, this throws with the resource name instead of
        // building a binding with a null child.
        val layout = ViewBindings.findChildViewById<BoostInfoLayout>(view, R.id.boost_info_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.boost_info_layout))
        val frame = view as FrameLayout
        binding = BoostInfoBinding(frame, layout)
        return frame
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BoostSpeedTestManager.removeListener(resultsCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a game restored earlier is written back; the view model's current game is never
        // saved here.
        game?.let {
            outState.putParcelable("game", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The game is restored before the observer is registered, so the BOOSTED handling already
        // sees the saved game.
        savedInstanceState?.let { bundle ->
            game = bundle.getParcelable("game")
        }
        viewModel.state.observe(viewLifecycleOwner) { boostState ->
            if (boostState == BoostState.BOOSTED) {
                // With no game at all, a null id goes to getBoostData. When it returns null,
                // nothing is drawn and no listener is added.
                BoostKit.getBoostData((game ?: viewModel.currentGame)?.gameId)?.let { boostData ->
                    binding.infoLayout.initBoostedUI(boostData)
                    // Registration repeats on each BOOSTED emission, always with the same callback
                    // object that onDestroyView removes.
                    BoostSpeedTestManager.addListener(boostData.gid.remoteId, resultsCallback)
                }
            }
        }
    }
    /**
     * Held as one field so addListener and removeListener refer to the same instance.
     */
    private val resultsCallback = object : BoostSpeedTestListener {
        override fun onResultsUpdated(results: ArrayList<BoostSpeedTestResult>) {

        }
        override fun onResultsReady(results: ArrayList<BoostSpeedTestResult>) {
            // post results once they are ready
            if (results.isNotEmpty()) {
                // Empty results are dropped. The zero delay still queues the DispatchRunnable on
                // MainHandler, so it runs later from that queue instead of inside this callback.
                MainHandler.postDelayed(DispatchRunnable(6, results, this@BoostInfoFragment), 0L)
            }
        }
        override fun onResultsRemoved(results: ArrayList<BoostSpeedTestResult>) {

        }
    }
}
