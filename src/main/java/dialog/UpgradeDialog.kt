/*
 * Shows the version update layout as a dialog with the window title bar removed. The nested
 * Binding exposes its views so callers can fill in the text and add buttons to the container.
 */
package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.melviza.booster.R

/**
 * The version update dialog: a title, a description, the buttons the caller adds to the container
 * between two dividers, and a footer line.
 */
class UpgradeDialog(context: Context) : AppCompatDialog(context) {

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null))

    /**
     * Runs after binding is set, since initializers run in declaration order. The title feature
     * must be dropped before setContentView, or AppCompat throws.
     */
    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
    }

    /**
     * The text goes into the layout's title view, because the window has no title bar.
     */
    override fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    /**
     * Each id is checked as it is assigned to a non-null type, so a view missing from
     * dialog_upgrade throws when the dialog is built.
     */
    class Binding(val root: View) {
        val title: TextView = root.findViewById(R.id.upgrade_title)
        val subtitle: TextView = root.findViewById(R.id.upgrade_subtitle)
        val dividerTop: View = root.findViewById(R.id.upgrade_divider_top)
        val container: LinearLayout = root.findViewById(R.id.upgrade_container)
        val dividerBottom: View = root.findViewById(R.id.upgrade_divider_bottom)
        val footer: TextView = root.findViewById(R.id.upgrade_footer)
    }
}
