package app.notification

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The channel of the ongoing boost notification that the VPN service shows.
 */
@RequiresApi(Build.VERSION_CODES.O)
object BoostChannelConfig {
    const val CHANNEL_ID = "accelerate"

    /** The notice stays up while boosting, so it makes no sound, vibration or badge. */
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.enableVibration(false)
        channel.setShowBadge(false)
    }
}
