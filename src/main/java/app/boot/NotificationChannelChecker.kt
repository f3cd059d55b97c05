package app.boot

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import channel.ChannelSetup
import com.melviza.booster.R
import app.log.Logger2
import notification.NotificationChannels
import app.system.AndroidVersion
import app.system.AppContextHolder

/**
 * Makes sure the boost notification channel exists.
 */
object NotificationChannelChecker {
    /**
     * Returns true when channels do not apply (below Android O) or the manager is unavailable. It
     * returns false only when the channel is still missing after an attempt to create it.
     */
    fun ensureNotificationChannel(): Boolean {
        if (!AndroidVersion.isAtLeastO) {
            return true
        }
        val mgr = AppContextHolder.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return true
        var channel: NotificationChannel? = NotificationChannels.findChannel(mgr)
        if (channel == null) {
            if (AndroidVersion.isAtLeastO) {
                val mgr2 = (AppContextHolder.getContext().getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager)
                com.google.android.gms.common.c_2.c()
                val channel2 = com.sensorsdata.analytics.android.sdk.util.a_2.a(
                    AppContextHolder.getString(R.string.channel_boost)
                )
                ChannelSetup.configure(channel2)
                mgr2.createNotificationChannel(channel2)
            }
            // Looked up again so the result reflects what the system holds after creation.
            channel = NotificationChannels.findChannel(mgr)
        }
        if (channel == null) {
            Logger2.warn("BOOST", "create accelerate notification channel failed.")
            return false
        }
        return true
    }
}
