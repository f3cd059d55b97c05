/*
 * Opens the log export screen on a long press of any view it is set on.
 */
package app.boost.ui

import android.content.Intent
import android.view.View
import com.melviza.booster.ui.activity.LogExportActivity

class LogExportLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // A null view throws here.
        val ctx = v!!.context
        val intent = Intent(ctx, LogExportActivity::class.java)
        intent.putExtra("extra_overlay_ui", false)
        ctx.startActivity(intent)
        // Returning true marks the long press as handled.
        return true
    }
}
