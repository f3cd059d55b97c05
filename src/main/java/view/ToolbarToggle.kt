package view

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import com.melviza.booster.R

/**
 * Shows or hides the toolbar's navigation (back) button. The hidden icon is kept on the toolbar,
 * so showing it again restores the same icon.
 */
fun Toolbar.updateToggleVisible(visible: Boolean) {
    if (visible) {
        val icon = getTag(R.id.toolbar_toggle_icon) as Drawable?
        if (icon != null) {
            navigationIcon = icon
        }
    } else {
        val icon = navigationIcon
        if (icon != null) {
            setTag(R.id.toolbar_toggle_icon, icon)
            navigationIcon = null
        }
    }
}
