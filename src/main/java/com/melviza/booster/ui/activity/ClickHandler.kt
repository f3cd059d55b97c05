package com.melviza.booster.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.boost.ui.BoostFragment
import listener.ViewClickListener
import app.log.EventLogger
import com.melviza.booster.model.log.community.MessageActivityClickLog

// 根据 action 分派不同页面的点击处理
class ClickHandler(
    @JvmField val action: Int,
    @JvmField val target: Any
) : ViewClickListener() {

    /**
     * Dispatches on action: 0 casts target to SettingActivity, 1 to BoostFragment; any other value
     * opens the message page (another version's help page also flagged its red point here: that
     * page is app.boost.ui.ActionClickListener's now). A target of the wrong type throws
     * ClassCastException on click.
     */
    override fun onViewClick(view: View) {
        when (action) {
            0 -> {
                // 打开"修改系统设置"授权页面
                val ctx = target as SettingActivity
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                // The "package:" URI opens the write-settings screen for this app only, and its
                // result comes back under request code 100.
                intent.data = Uri.parse("package:" + ctx.packageName)
                ctx.startActivityForResult(intent, 100)
            }
            1 -> {
                val fragment = target as BoostFragment
                fragment.prepareVpn()
            }
            else -> {
                // 跳转至消息页面 (MessageActivity)
                val context = view.context
                context.startActivity(Intent(context, MessageActivity::class.java))
                EventLogger.logEvent(MessageActivityClickLog())
            }
        }
    }
}
