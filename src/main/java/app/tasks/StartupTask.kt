/*
 * Runs one short job chosen by `type`. These jobs refresh settings for every app id found in the
 * queued app-event store, rebuild the last session from default shared preferences when none is
 * held in memory, drop the held consent web view, or run a process error check on the activity
 * manager. Each job reads or writes shared singletons, such as the session store and the web-view
 * holder, and does not coordinate with other writers.
 */
package app.tasks

import android.app.ActivityManager
import android.preference.PreferenceManager
import appevents.AppEventQueue
import consent.ConsentWebViewHolder
import diagnostics.ProcessErrorChecker
import helpers.TaskSource
import java.util.HashSet
import java.util.UUID
import sdk.SdkContext
import applink.AppLinkState
import sessions.SessionInfo
import sessions.SessionStore
import settings.AppSettingsManager

class StartupTask(val type: Int) : Runnable {
    constructor(source: TaskSource) : this(4)

    override fun run() {
        when (type) {
            0 -> {
            }
            1 -> {
                // The set removes repeated app ids, so keys for three events under two apps lead
                // to two fetches.
                val setOfString = HashSet<String>()

                for (key in AppEventQueue.store.keys()) {
                    setOfString.add(key.appId)
                }

                val me = setOfString.iterator()
                while (me.hasNext()) {
                    AppSettingsManager.fetchSettings(me.next(), true)
                }
            }
            2 -> {
                // A session already held in memory is kept, and nothing is read from preferences.
                if (SessionStore.currentSession == null) {
                    val defSharedPrefs = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext())
                    val long = defSharedPrefs.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                    val long2 = defSharedPrefs.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                    val string = defSharedPrefs.getString("com.facebook.appevents.SessionInfo.sessionId", null)

                    var newSessionInfo: SessionInfo? = null
                    // All three stored values are needed: a zero start or end time, or a missing
                    // id, leaves the result null.
                    if (long != 0L && long2 != 0L && string != null) {
                        val sessionInfo = SessionInfo(long, long2)
                        sessionInfo.interruptionCount = defSharedPrefs.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val defSharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext())
                        
                        // Source info exists only when the calling-package key is stored, and the
                        // app-link flag defaults to false.
                        val sourceApplicationInfo = if (!defSharedPrefs2.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            null
                        } else {
                            val string2 = defSharedPrefs2.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                            val boolean = defSharedPrefs2.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                            AppLinkState(string2, boolean)
                        }
                        
                        sessionInfo.sourceApplicationInfo = sourceApplicationInfo
                        sessionInfo.restoredTime = System.currentTimeMillis()
                        // `UUID.fromString` throws on a malformed stored id, and nothing here
                        // catches the exception.
                        sessionInfo.sessionId = UUID.fromString(string)
                        newSessionInfo = sessionInfo
                    }
                    SessionStore.currentSession = newSessionInfo
                }
            }
            3 -> {
                val webView = ConsentWebViewHolder.webView
                if (webView != null) {
                    webView.d()
                }
                // The holder ends up empty whether or not a web view was held.
                ConsentWebViewHolder.webView = null
            }
            4 -> {
            }
            else -> {
                // "activity" is the platform's activity service name, and any Exception from the
                // cast or the check is caught.
                try {
                    val systemService = SdkContext.getContext().getSystemService("activity")
                    ProcessErrorChecker.check(systemService as ActivityManager)
                } catch (e: Exception) {
                    // Failures of the check are ignored.
                }
            }
        }
    }
}
