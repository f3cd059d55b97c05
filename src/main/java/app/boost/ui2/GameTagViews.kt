/*
 * Builds one single-line, end-ellipsized 11sp TextView per game tag and appends it to a
 * FlowLayout, coloured by theme and tag category, and also offers a right-to-left layout check.
 */
package app.boost.ui2

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melviza.booster.R
import com.melviza.booster.model.gamepage.GameTag
import com.melviza.booster.ui.widget.FlowLayout

object GameTagViews {

@JvmStatic
fun addTags(layout: FlowLayout, tags: List<GameTag>, isDarkTheme: Boolean) {
    val fontSize = 11f
    for (gameTag in tags) {
        // Dark theme takes precedence over category, so a category-1 tag gets the warning colour
        // only in light theme.
        val textColor = if (isDarkTheme) {
            R.color.text_primary_dark
        } else if (gameTag.category == 1) {
            R.color.warning_normal
        } else {
            R.color.text_secondary_light
        }

        val textView = TextView(layout.getContext())
        textView.textSize = fontSize
        textView.setTextColor(ContextCompat.getColor(textView.context, textColor))
        textView.text = gameTag.name
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END

        // Views are appended to any existing children, so calling this twice shows each tag twice.
        layout.addView(textView)
    }
}

@JvmStatic
fun isLayoutRtl(view: View): Boolean {
    return view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
}
