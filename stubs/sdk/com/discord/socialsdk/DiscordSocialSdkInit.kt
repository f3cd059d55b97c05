package com.discord.socialsdk

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Stand-in for the Discord Social SDK's initializer (com.discord.socialsdk), which no registry
 * serves. It keeps the activity the SDK's sign-in flow is started from; the native client is the
 * stand-in library "discord".
 */
object DiscordSocialSdkInit {
    private var engineActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun setEngineActivity(activity: Activity) {
        engineActivity = WeakReference(activity)
    }
}
