/*
 * Dispatches clicks by kind. Kind 0 treats the target as the about-us activity and opens a mail
 * composer addressed to the email it shows; any other kind treats the target as the boost panel
 * fragment and launches its game. A target of the wrong type throws at the cast.
 */
package app.subscription

import android.content.Intent
import android.net.Uri
import android.view.View
import app.system.ActivityLauncher
import com.melviza.booster.model.log.boost.logBoostDetailOpenGame
import com.melviza.booster.ui.activity.AboutUsActivity
import com.melviza.booster.ui.fragment.BoostPanelFragment

class ClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                target as AboutUsActivity
                val intent = Intent(Intent.ACTION_SENDTO)
                // The mailto address is built from whatever the email view shows at the moment of
                // the click.
                intent.data = Uri.parse("mailto:${target.binding.email.text}")
                ActivityLauncher.startActivitySafely(v!!.context, intent)
            }
            else -> {
                target as BoostPanelFragment

                // 当且仅当isResume时才消费点击事件
                // 这里添加一个打开游戏详情的打点
                if (target.isResumed) {
                    target.launchGame(true)
                    // A game with no id is logged as the literal string "null".
                    logBoostDetailOpenGame(target.game.gid ?: "null")
                }
            }
        }
    }

}
