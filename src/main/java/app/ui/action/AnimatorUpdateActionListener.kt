/*
 * Applies animation frames by mode: mode 0 fades a view, modes 1 and 2 hand the frame to helpers,
 * and any other mode recolours an activity.
 */
package app.ui.action

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.melviza.booster.ui.activity.ScreenObscuredActivity
import com.melviza.booster.ui.widget.CircularProgressView
import com.melviza.booster.ui.widget.updateTargetDotScale

class AnimatorUpdateActionListener(
    val mode: Int,
    val target: Any?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                (target as View).alpha = (animation.animatedValue as Float)
            }

            1 -> CircularProgressView.onProgressAnimatorUpdate(target as CircularProgressView, animation)

            2 -> updateTargetDotScale(target as AppCompatImageView, animation)

            else -> {
                val activity = target as ScreenObscuredActivity
                // The value is used as a colour, so this animator must produce Int values. The
                // background and the status bar get the same colour on each frame.
                val i = animation.animatedValue as Int
                activity.binding.root.setBackgroundColor(i)
                activity.window.statusBarColor = i
            }
        }
    }
}
