/*
 * Reveals the boost detail panel, either animated or by jumping straight to its finished state.
 * Both paths first make the panel's bottom, info area and curve fragment visible, and both end by
 * clearing the view model's loading flag. On enter, a motion transition and a container transform
 * run together, flying the game icon from the progress fragment onto the activity's subscript
 * icon. RevealTransitionEndListener then swaps which icons are visible.
 */
package app.subscription

import android.os.Build
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.TransitionManager
import app.nettest.TaskRunnable
import com.google.android.material.transition.MaterialArcMotion
import com.google.android.material.transition.MaterialContainerTransform
import com.melviza.booster.ui.activity.BoostDetailActivity2

class BoostDetailRevealTask(val activity: BoostDetailActivity2,val enter: Boolean): Runnable {

    override fun run() {

        activity.panelFragment.binding.fragmentBottom.visibility = View.VISIBLE
        activity.panelFragment.binding.infoContainer.visibility = View.VISIBLE
        activity.panelFragment.boostCurveFragment2.binding.root.visibility = View.VISIBLE

        val targetIcon = activity.progressFragment.binding.gameIcon
        val coverIcon = activity.binding.subscriptIcon

        if (enter) {
            // Matches the 600 ms transform duration below, so the layout motion and the icon
            // flight end together.
            activity.binding.motionRoot.setTransitionDuration(600)
            with(activity.binding) {
                // Animates to the end state and unlocks the panel's scrolling when done.
                motionRoot.transitionToEnd(TaskRunnable(4, activity))
                // 容器变换：游戏图标从进度页移动到详情页
                val transform = MaterialContainerTransform(activity, true)
                transform.isHoldAtEndEnabled = true
                transform.fadeMode = MaterialContainerTransform.FADE_MODE_OUT
                // A scrim color of 0 draws no dimming over the rest of the scene while the icon
                // moves.
                transform.scrimColor = 0
                transform.drawingViewId = motionRoot.id
                transform.duration = 600L
                transform.interpolator = FastOutSlowInInterpolator()
                transform.setPathMotion(MaterialArcMotion())
                transform.transitionDirection = MaterialContainerTransform.TRANSITION_DIRECTION_ENTER
                transform.startView = targetIcon
                transform.endView = coverIcon
                transform.addTarget(coverIcon)
                transform.addListener(RevealTransitionEndListener(activity,targetIcon))
                // Must run after the transform is fully set up, because it captures the current
                // scene and animates the changes laid out next.
                TransitionManager.beginDelayedTransition(motionRoot, transform)
            }
        }
        else {
            // Without animation, each motion progress jumps to 1 and the scroll lock is released
            // at once. The icons are then left as the enter path's end listener would leave them.
            activity.binding.motionRoot.setProgress(1f)
            activity.progressFragment.binding.circle.progress = 1f
            activity.panelFragment.binding.motionLayout.setProgress(1f)
            activity.panelFragment.binding.shapeRowBinding.motionRoot.progress = 1f
            activity.panelFragment.binding.scrollView.lock = false
            targetIcon.visibility = View.INVISIBLE
            activity.panelFragment.binding.subscriptIcon.visibility = View.VISIBLE
        }

        activity.viewModel.showLoading.setValue(false)

    }

}
