/*
 * Runs once after the first layout pass of a row of text views. If any child TextView is cut off
 * with an ellipsis on its first line, the row becomes a vertical stack. The child order is
 * reversed first when requested, and every child is made full width with an 8dp gap above each one
 * except the first.
 */
package app.boost.ui2

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import app.system.DensityUtils
import androidx.core.view.children

class EllipsisLayoutListener(private val layout: LinearLayout, private val stackVertically: Boolean) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters before changing anything, so the relayout triggered by the new orientation
        // and params does not run this check again.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val iterator = layout.children.iterator()
        var hasEllipsis = false
        while (iterator.hasNext()) {
            // Non-TextView children, or ones whose text layout is still null, count as zero; only
            // the first line of each text is checked.
            val ellipsisCount = (iterator.next() as? TextView)?.layout?.getEllipsisCount(0) ?: 0
            hasEllipsis = ellipsisCount > 0
            if (hasEllipsis) {
                break
            }
        }

        if (hasEllipsis) {
            // Reverse the child order before stacking them
            if (stackVertically && layout.childCount > 1) {
                // Moves each child except the last to the end, working backwards. Example: A,B,C
                // becomes A,C,B after index 1, then C,B,A after index 0.
                for (index in layout.childCount - 2 downTo 0) {
                    val view = layout.getChildAt(index)
                    layout.removeViewAt(index)
                    layout.addView(view)
                }
            }
            layout.orientation = LinearLayout.VERTICAL
            var i = 0
            val iterator1 = layout.children.iterator()
            while (iterator1.hasNext()) {
                val view = iterator1.next()
                // The cast requires every child to carry LinearLayout params, which holds for
                // views added to a LinearLayout.
                val params = view.layoutParams as LinearLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.marginStart = 0
                params.marginEnd = 0
                // The first child gets no top margin so the stack starts flush with the layout's
                // top.
                params.topMargin = if (i == 0) 0 else DensityUtils.dpToPx(view.context, 8f)
                params.weight = 1f
                view.layoutParams = params
                i++
            }
        }
    }
}
