package app.boost.ui2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.melviza.booster.R

/**
 * Clips the top banner of a dialog to the dialog's rounded corners: only the top corners are
 * rounded, since the outline reaches one radius below the view's bottom edge.
 */
class RoundOutlineProvider(private val target: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = target.resources.getDimensionPixelSize(R.dimen.dialog_corner_radius)
        outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
    }
}
