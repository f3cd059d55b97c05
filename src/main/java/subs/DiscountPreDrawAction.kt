package subs

import android.util.TypedValue
import android.widget.TextView

/**
 * Runs before the discount badge is first drawn: shrinks its text until it fits the badge's
 * width, so long discount figures are not cut off.
 */
class DiscountPreDrawAction(private val view: TextView) : Runnable {
    override fun run() {
        val available = view.width - view.paddingLeft - view.paddingRight
        if (available <= 0) {
            return
        }
        var size = view.textSize
        while (size > 1f && view.paint.measureText(view.text.toString()) > available) {
            size -= 1f
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}
