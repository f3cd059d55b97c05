package app.notification

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Settings of the channel that push messages arrive in.
 */
@RequiresApi(Build.VERSION_CODES.O)
object PushChannelConfig {
    /** Messages should get noticed: lights, vibration and a badge. */
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
    }
}
