/*
 * Shows boost progress as a percentage text, a state message and an animated circle whose fill
 * depends on how many features in a state map are not marked "vip_required". It observes three
 * LiveData streams from the activity-scoped view model. message updates the state text, a non-null
 * accResponse starts a long circle animation, and the BOOSTED state replays the stored boost data
 * with a short one. textProgress survives recreation under the "text_progress" key, and each new
 * circle animation cancels the previous one, so only the latest animator drives the circle.
 */
package com.melviza.booster.ui.fragment

import app.subscription2.AccelerateViewModel
import app.subscription2.BoostState
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.boost.ui.TimedFragment
import com.melviza.booster.databinding.BoostProgressBinding
import com.sybetro.BoostKit
import com.melviza.booster.ui.widget.BoostCircleView
import app.boost.ui2.GameTagViews
import interpolator.ProgressInterpolator
import java.util.Locale

class BoostProgressFragment : TimedFragment() {

    /**
     * Scoped to the hosting activity, so every fragment of that activity reads the same message,
     * response and state.
     */
    private val viewModel: AccelerateViewModel by activityViewModels()

    var progressAnimator: ValueAnimator? = null
    private var boostAnimator: ObjectAnimator? = null
    /**
     * Restored in onCreate and written in onSaveInstanceState; nothing else in this class reads
     * it.
     */
    var textProgress: Int = 0

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BoostProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            textProgress = it.getInt("text_progress")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return BoostProgressBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("text_progress", textProgress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only on a fresh start is the text reset to 0%; after recreation it is left as it is.
        if (savedInstanceState == null) {
            binding.progressText.text = formatProgress(0)
        }

        viewModel.message.observe(viewLifecycleOwner) { message ->
            binding.stateText.text = message
        }

        viewModel.accResponse.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe
            // A null response is skipped, so the circle keeps whatever progress it already has.
            val stateMap = response.boostIconState
            animateProgress(this, animate = true, stateMap)
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state == BoostState.BOOSTED) {
                // A missing current game or missing stored boost data for its id leaves the circle
                // untouched.
                val game = viewModel.currentGame ?: return@observe
                val boostData = BoostKit.getBoostData(game.gameId) ?: return@observe
                animateProgress(this, animate = false, initialStateMap = boostData.boostIconState)
            }
        }
    }

    /**
     * For 42 this gives "42%" in left-to-right layouts and "%42" in right-to-left ones, each
     * followed by a non-breaking space; Locale.ENGLISH keeps Western digits whatever the device
     * locale is.
     */
    fun formatProgress(percentage: Int): String {
        return if (GameTagViews.isLayoutRtl(binding.root)) {
            "%%%d\u00A0".format(Locale.ENGLISH, percentage)
        } else {
            "%d%%\u00A0".format(Locale.ENGLISH, percentage)
        }
    }
    companion object {
        /**
         * Static helper that takes the fragment explicitly and replaces its boostAnimator field.
         */
        private fun animateProgress(
            fragment: BoostProgressFragment,
            animate: Boolean,
            initialStateMap: Map<String, String>
        ) {

            // one third of the circle as a base, plus one third for each feature that doesn't require VIP
            val diff = run {
                var count = 0
                // A missing key gives null, which is not "vip_required", so an absent feature
                // counts as available.
                if (initialStateMap["dual_channel"] != "vip_required") count++
                if (initialStateMap["multi_path"] != "vip_required") count++
                count
            }

            // Cancelling first stops two animators from writing PROGRESS on the same view at once.
            fragment.boostAnimator?.cancel()
            // The target fraction is (1 + diff) / 3: diff 0 gives 1/3, 1 gives 2/3 and 2 gives 1,
            // a full circle; the animation starts from the view's current progress.
            fragment.boostAnimator = ObjectAnimator.ofFloat(fragment.binding.circle, BoostCircleView.PROGRESS, (1 + diff) / 3f).apply {
                // Five seconds for a live response, 100 ms when restoring a state that is already
                // boosted.
                duration = if (animate) 5000L else 100L
                interpolator = ProgressInterpolator()
                start()
            }
        }
    }
}
