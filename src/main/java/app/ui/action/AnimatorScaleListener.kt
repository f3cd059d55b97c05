/*
 * Applies each animation frame to one of several targets, with the integer mode choosing both the
 * behaviour and the type the target is cast to. A target of the wrong type throws
 * ClassCastException on the first frame. Mode 0 and the fallback read animatedValue as a Float.
 */
package app.ui.action

import android.animation.ValueAnimator
import android.view.View
import app.subscription.LtoPopupHelper
import com.melviza.booster.ui.widget.CircularProgressView
import com.melviza.booster.ui.widget.SelectServerGroupView

class AnimatorScaleListener(
    val mode: Int,
    val target: Any?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (target as View).apply {
                    val value = (animation.animatedValue as Float)
                    scaleX = value
                    scaleY = value
                }
            }

            1 -> CircularProgressView.onIndicatorAnimatorUpdate(target as CircularProgressView, animation)

            2 -> SelectServerGroupView.applyAnimatedHeightAlt(target as View, animation)

            else -> {
                // Any mode other than 0, 1 or 2 lands here. The mask only fades, while the popup
                // both fades and scales by the same value.
                val helper = target as LtoPopupHelper
                val value = animation.animatedValue as Float
                helper.binding.popupView.apply {
                    alpha = value
                    scaleX = value
                    scaleY = value
                }
                helper.binding.maskView.alpha = value
            }
        }
    }
}
