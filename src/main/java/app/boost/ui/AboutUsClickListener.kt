/*
 * Routes a view click by an integer mode. Mode 0 casts the payload to a MeFragment, logs whether
 * its about-us indicator is visible, and opens AboutUsActivity. Any other mode forwards the click
 * to the payload as an optional click listener.
 */
package app.boost.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.log.EventLogger
import com.melviza.booster.model.log.OpenAboutUsUILog
import com.melviza.booster.ui.activity.AboutUsActivity

class AboutUsClickListener(val type: Int, val data: Any?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = data as MeFragment
                // A visible indicator is logged as the first showing of the about-us screen.
                val isFirstShow = fragment.binding.aboutUsIndicator.visibility == View.VISIBLE
                EventLogger.logEvent(OpenAboutUsUILog(isFirstShow))
                val context: Context = v.context
                context.startActivity(Intent(context, AboutUsActivity::class.java))
            }

            else -> {
                // A null payload makes the click do nothing; a payload of any other type throws
                // ClassCastException.
                val listener = data as View.OnClickListener?
                listener?.onClick(v)
            }
        }
    }
}
