package app.support

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view drawn edge to edge so its content stays clear of the system bars.
 */
object UiInsetsUtils {

    /**
     * On every insets pass the view's top padding becomes the status bar height plus extraTop
     * when top is set, and its bottom padding the navigation bar height when bottom is set; the
     * other paddings stay as they were.
     */
    @JvmStatic
    fun applyInsets(view: View, top: Boolean, extraTop: Int, bottom: Boolean) {
        val start = view.paddingStart
        val end = view.paddingEnd
        val initialTop = view.paddingTop
        val initialBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPaddingRelative(
                start,
                if (top) bars.top + extraTop else initialTop,
                end,
                if (bottom) bars.bottom else initialBottom
            )
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
