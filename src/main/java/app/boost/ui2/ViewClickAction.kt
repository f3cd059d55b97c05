/*
 * A click listener whose mode picks the action. Mode 0 starts the payload Intent and finishes the
 * context activity. Any other mode opens the payload Game's Google Play URL through LinkOpener.
 */
package app.boost.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import listener.ViewClickListener
import com.melviza.booster.model.Game

class ViewClickAction(
    private val context: Context,
    private val payload: Any,
    private val mode: Int
) : ViewClickListener() {
    override fun onViewClick(view: View) {
        when (mode) {
            // Throws ClassCastException unless the context is a FragmentActivity and the payload
            // an Intent.
            0 -> { (context as FragmentActivity).startActivity(payload as Intent); context.finish() }
            else -> { val url = (payload as Game).googlePlayUrl; LinkOpener.openLink(context, url) }
        }
    }
}
