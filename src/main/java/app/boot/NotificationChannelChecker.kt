/*
 * Ensures the boost notification channel exists and reports whether it does. Below Android O, or
 * when no notification manager is available, it returns true and does nothing. Otherwise a missing
 * channel is created at low importance, configured by BoostChannelConfig and then read back.
 */
package app.boot

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.notification.BoostChannelConfig
import com.melviza.booster.R
import app.log.Logger2
import app.system.AndroidVersion
import app.system.AppContextHolder

/**
 * Makes sure the boost notification channel exists.
 */
object NotificationChannelChecker {
    fun ensureNotificationChannel(): Boolean {
        if (!AndroidVersion.isAtLeastO) {
            return true
        }
        val mgr = AppContextHolder.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return true
        var channel: NotificationChannel? = mgr.getNotificationChannel(BoostChannelConfig.CHANNEL_ID)
        if (channel == null) {
            if (AndroidVersion.isAtLeastO) {
                val mgr2 = (AppContextHolder.getContext().getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager)
                val channel2 = NotificationChannel(
                    BoostChannelConfig.CHANNEL_ID,
                    AppContextHolder.getString(R.string.channel_boost),
                    NotificationManager.IMPORTANCE_LOW
                )
                BoostChannelConfig.configure(channel2)
                mgr2.createNotificationChannel(channel2)
            }
            // Reading the channel back, instead of assuming creation worked, is what lets the
            // method return false when no channel exists afterwards.
            channel = mgr.getNotificationChannel(BoostChannelConfig.CHANNEL_ID)
        }
        if (channel == null) {
            Logger2.warn("BOOST", "create accelerate notification channel failed.")
            return false
        }
        return true
    }
}
