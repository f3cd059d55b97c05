package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Makes the channel of push messages; the manifest names its id as the default channel of
 * Firebase messaging.
 */
@RequiresApi(Build.VERSION_CODES.O)
object PushChannelFactory {
    const val CHANNEL_ID = "message_push"

    @JvmStatic
    fun create(name: String): NotificationChannel =
        NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)
}
