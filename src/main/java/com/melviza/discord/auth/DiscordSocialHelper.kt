/*
 * Keeps one process-wide helper that loads the native discord library, creates a native client
 * tied to an activity, and runs authorization through it. Calls go in order: init first, then
 * authorize, which stores the token returned by the native call and the callback that
 * DiscordAuthActivity later reads. Release frees the native client and clears both. Until init
 * succeeds, authorize answers its callback at once with three empty strings.
 */
package com.melviza.discord.auth

import androidx.fragment.app.FragmentActivity
import authresult.AuthResultCallback
import com.discord.socialsdk.DiscordSocialSdkInit

class DiscordSocialHelper private constructor() {
    companion object {
        @Volatile
        private var instance: DiscordSocialHelper? = null

        @Volatile
        private var libraryLoaded = false

        /**
         * This is double-checked locking. The volatile field lets the unlocked first check skip
         * the lock once the instance exists, and the second check inside the lock stops two
         * threads from each building one.
         */
        fun getInstance(): DiscordSocialHelper {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = DiscordSocialHelper()
                    }
                }
            }
            return instance!!
        }
    }

    private var clientHandle: Long = 0
    private var accessToken: String = ""
    private var authCallback: AuthResultCallback? = null

    // Native methods
    private external fun initClient(): Long
    private external fun authClient(clientHandle: Long, clientID: Long): String
    private external fun cleanupClient(clientHandle: Long)

    fun getAccessToken(): String {
        return accessToken
    }

    fun getAuthCallback(): AuthResultCallback? {
        return authCallback
    }

    fun init(activity: FragmentActivity) {
        if (initialized) return

        // Load native library if not loaded yet
        if (!libraryLoaded) {
            // If loadLibrary throws, init returns with libraryLoaded and initialized still false,
            // so a later init call tries the load again.
            synchronized(Companion) {
                if (!libraryLoaded) {
                    try {
                        System.loadLibrary("discord")
                        libraryLoaded = true
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }

        try {
            DiscordSocialSdkInit.setEngineActivity(activity)
            clientHandle = initClient()
            initialized = true
        } catch (e: Exception) {
            e.printStackTrace()
            initialized = false
        }
    }

    fun authorize(onAuthResult: AuthResultCallback) {
        if (!initialized) {
            onAuthResult("", "", "")
            return
        }

        accessToken = authClient(clientHandle, 1451474273486110790L)
        authCallback = onAuthResult
    }

    fun release() {
        if (!initialized) return

        // A zero handle means no native client is held, so cleanupClient is skipped.
        if (clientHandle != 0L) {
            try {
                cleanupClient(clientHandle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            clientHandle = 0
        }
        initialized = false
        authCallback = null
        accessToken = ""
    }

    private var initialized = false
}
