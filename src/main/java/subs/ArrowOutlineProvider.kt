package subs

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline of the annual offer button's arrow: a rounded rectangle with fully rounded ends, so
 * the clipped animation stays inside the button's pill shape.
 */
class ArrowOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
    }
}
