/*
 * Click listener whose action is fixed by mode. Mode 0 opens the delayInstruction wiki page in a
 * WebViewActivity. Any other mode logs a redeem click and opens RedeemActivity with scene 100012,
 * jump_to_vip set and a null op_id.
 */
package app.boost.ui

import android.content.Intent
import android.view.View

import app.boost.ui2.AppSessionStore

import com.melviza.booster.model.logMeRedeemClick
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.WebViewActivity

import listener.ViewClickListener

internal class HelpOrRedeemClickListener(private val mode: Int) : ViewClickListener() {
    override fun onViewClick(view: View) {
        when (mode) {
            0 -> {
                val urls = AppSessionStore.getWikiUrls()
                // Nothing happens when the wiki URLs are not available.
                if (urls != null) {
                    WebViewActivity.launchWithTitle(view.context, "", urls.delayInstruction)
                }
            }
            else -> {
                logMeRedeemClick()
                val context = view.context
                val intent = Intent(context, RedeemActivity::class.java)
                intent.putExtra("scene", 100012)
                intent.putExtra("jump_to_vip", true)
                intent.putExtra("op_id", null as String?)
                context.startActivity(intent)
            }
        }
    }

}
