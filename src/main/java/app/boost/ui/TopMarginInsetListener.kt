/*
 * Window-insets listener that keeps the target view's top margin at its saved base value plus the
 * current status-bar inset.
 */
package app.boost.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class TopMarginInsetListener(
    private val targetView: AppCompatImageView,
    private val topMargin: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val lp = targetView.layoutParams as ViewGroup.MarginLayoutParams
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Adds to the saved base, not the current margin, so repeated inset passes do not stack.
        // For example, a base of 16 plus an inset of 24 stays at 40.
        lp.topMargin = topMargin + statusBarInsets.top
        targetView.layoutParams = lp
        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }
}
