/*
 * Handles a click according to the kind fixed at construction. Kind 0 treats the target as a
 * BoostFragment and starts VPN preparation. Any other kind treats it as a MeFragment, marks
 * feedback as pending, opens MessageActivity and logs the click.
 */
package app.boost.ui

import android.content.Context
import android.content.Intent
import android.view.View
import app.log.EventLogger
import listener.ViewClickListener
import com.melviza.booster.model.log.community.MessageActivityClickLog
import com.melviza.booster.ui.activity.MessageActivity

class ActionClickListener(
        private val target: TimedFragment,
        private val kind: Int
) : ViewClickListener() {


    override fun onViewClick(view: View) {
        when (kind) {
            // If the target's type does not match its kind, the cast throws ClassCastException
            // when the click happens.
            0 -> {
                (target as BoostFragment).prepareVpn()
            }
            else -> {
                (target as MeFragment).feedbackPending = true
                val context: Context = view.context
                val intent = Intent(context, MessageActivity::class.java)
                context.startActivity(intent)
                EventLogger.logEvent(
                    MessageActivityClickLog()
                )
            }
        }
    }
}
