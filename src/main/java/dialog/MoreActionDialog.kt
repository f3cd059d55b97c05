package dialog

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import listener.ViewClickListener

/**
 * The web page's "more" menu: a bottom sheet listing the actions the page sends, one row each.
 * A row closes the sheet, then runs its listener.
 */
class MoreActionDialog(context: Context) : TrackedBottomSheetDialog(context, false) {
    private val items = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setContentView(items)
    }

    /**
     * Adds a row with the given text and text colour; a bold row stands out from the others.
     */
    fun addItem(text: String, textColor: Int, bold: Boolean, listener: ViewClickListener) {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val row = TextView(context)
        row.text = text
        row.setTextColor(textColor)
        if (bold) {
            row.setTypeface(row.typeface, Typeface.BOLD)
        }
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                dismiss()
                listener.onClick(view)
            }
        })
        items.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
