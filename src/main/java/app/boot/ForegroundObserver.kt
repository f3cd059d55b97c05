/*
 * Reacts to lifecycle events of the observed owner to track foreground and background switches.
 * ON_PAUSE asks the event logger to upload. ON_STOP marks the background, logs foreground time and
 * arms warm-start measurement. ON_START resets the warm-start timer, posts a foreground event on
 * the EventBus and, on matching devices, checks for package changes. The order STOP, START, RESUME
 * matters: stop sets initialized, start sets startTime, and resume reports once and clears
 * initialized, so there is one report per return.
 */
package app.boot

import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus
import com.melviza.booster.model.log.AppForegroundTimeLog
import com.melviza.booster.model.log.AppStartUpLog
import kotlin.concurrent.thread
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppSessionStore
import app.boost.ui2.FeedbackHelper
import app.boost.ui2.FetchTimeTracker
import events.AppForegroundEvent
import app.log.EventLogger
import app.log.LogRuntime
import app.log.Logger2
import common.DebugDump

/**
 * Tracks the app moving between foreground and background.
 */
class ForegroundObserver : LifecycleEventObserver {
    /**
     * Called when the state of the observed `LifecycleOwner` changes.
     *
     * @param source The source of the event
     * @param event The event
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // request an upload when uploading is allowed
            val uploader = EventLogger.instance
            if (LogRuntime.canUpload()) {
                // Message code 1 on the uploader's handler is the same upload request that
                // IdleUploadHandler sends.
                uploader.handler.sendMessage(uploader.handler.obtainMessage(1, null))
            }
        }
        if (event == Lifecycle.Event.ON_STOP) {
            ForegroundTracker.isResumed = true
            ForegroundTracker.currentActivity = null
            Logger2.info("UI", "APP switch to background${ForegroundTracker.describeElapsedTime()}")
            // the next resume counts as a warm start
            FetchTimeTracker.initialized = true
            EventLogger.logEvent(AppForegroundTimeLog())
            AppSessionStore.loadSetup()
            // Setup is reloaded before the check, so both ON_STOP and ON_START read the current
            // audit flag. An audit environment therefore sends an automatic feedback report on
            // every switch.
            if (AppSessionStore.setup?.isAuditEnvironment == true) {
                FeedbackHelper.reportEvent(
                    tag = "audit_auto",
                    description = "Audit environment auto feedback",
                    fileId = "0"
                    )
            }
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // This is skipped when FetchTimeTracker is enabled, or when no background switch has
            // happened since the last report.
            if (!FetchTimeTracker.instance.enabled && FetchTimeTracker.initialized) {
                val nextTime = FetchTimeTracker.instance.pollTime.captureElapsedSinceStart()
                Logger2.info("BOOT", "Hot start time:${nextTime}ms")
                val dump = DebugDump().dump(FetchTimeTracker.instance)
                EventLogger.logEvent(AppStartUpLog("warm_boot", nextTime, dump))
                FetchTimeTracker.initialized = false
            }
        }

        if (event == Lifecycle.Event.ON_START) {
            ForegroundTracker.isResumed = false
            Logger2.info("UI", "APP switch to foreground${ForegroundTracker.describeElapsedTime()}")
            // restart the warm start timer
            FetchTimeTracker.instance.pollTime.startTime = SystemClock.elapsedRealtime()
            EventBus.getDefault().post(AppForegroundEvent())
            AppSessionStore.loadSetup()
            if (AppSessionStore.setup?.isAuditEnvironment == true) {
                FeedbackHelper.reportEvent(
                    tag = "audit_auto",
                    description = "Audit environment auto feedback",
                    fileId = "0"
                    )
            }
            AppForegroundTimeLog.enterForegroundMillis = SystemClock.elapsedRealtime()
            // Manufacturer and brand are compared case-insensitively, and a match on either one is
            // enough, provided checkInstallChanges is set.
            if ((Build.MANUFACTURER.equals("Meizu", ignoreCase = true) || Build.BRAND.equals("Meizu", ignoreCase = true))
                && AppInfoProvider.instance.checkInstallChanges) {
                Logger2.info("APK", "Meizu devices actively check for installation changes")
                val name = "Meizu-AppDiff"
                // PackageChangeChecker runs on its own named thread, so its package scan stays off
                // the lifecycle callback thread.
                thread(name = name, block = PackageChangeChecker.instance)
            }
        }
    }
}
