/*
 * Keeps the shared activity stack in AppInfoProvider and the foreground flag in step with Android
 * lifecycle callbacks. Creating an activity adds it to the stack once, and destroying it removes
 * it. Destroying the last finishing MainActivity page empties the stack and finishes every
 * activity left in it. A started/stopped counter sets ForegroundTracker.isForeground on the first
 * start and clears it on the last stop. Each resume records the current activity, refreshes the
 * network state and queues a one-shot idle upload request.
 */
package app.boot

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.LaunchActivity
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.NetworkMonitor
import app.log.Logger2

/**
 * Keeps the activity stack and the started activity count up to date.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities that are started but not yet stopped. For example: A starts (1,
     * foreground), B starts (2), A stops (1), B stops (0, background).
     */
    var startedCount = 0
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (!ForegroundTracker.isEnabled && activity is LaunchActivity) {
            Logger2.info("BOOT", "================> Warm Start <================")
        }
        // This flag is cleared on every creation, so every later LaunchActivity creation is logged
        // as a warm start.
        ForegroundTracker.isEnabled = false
        Logger2.info("UI", "${activity.localClassName} start up")
        val stack = AppInfoProvider.instance.activityStack
        if (!stack.contains(activity)) {
            stack.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val elapsedTime = if(activity is GbActivity) "(Stay ${activity.elapsedTime}ms)" else ""
        Logger2.info("UI", "${activity.localClassName} closed$elapsedTime")
        val stack = AppInfoProvider.instance.activityStack
        val top = if(stack.isEmpty()) null else stack.lastElement()
        val isMainActivity = ("MainActivity" == (top as? GbActivity)?.pageName)
        // Only a finishing MainActivity page that is also the top of the stack takes this path.
        // With stack [Main, Detail, Main], destroying the top Main counts two mains and just
        // removes it. With [Splash, Main], it counts one, empties the stack and calls finish() on
        // Splash.
        if (top == activity &&
            isMainActivity &&
            top?.isFinishing == true) {
            val mains = AppInfoProvider.instance.activityStack.count {
                (it as? GbActivity)?.pageName == "MainActivity"
            }
            if (mains > 1) {
                // multiple mainActivity, just remove.
                AppInfoProvider.instance.activityStack.remove(activity)
            } else {
                // there is only one MainActivity in the stack
                // it should close all activities...
                val itr = AppInfoProvider.instance.activityStack
                if (itr.isNotEmpty()) {
                    val iterator = itr.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        iterator.remove()
                        if (item != null && !item.isFinishing) {
                            item.finish()
                        }
                    }
                }
            }
        } else {
            AppInfoProvider.instance.activityStack.remove(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        ForegroundTracker.currentActivity = activity
        NetworkMonitor.refreshNetworkState(activity.applicationContext)
        // A new handler is added on every resume, and it runs only once because its queueIdle
        // returns false.
        Looper.myQueue().addIdleHandler(IdleUploadHandler())
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        if (++startedCount == 1)
            ForegroundTracker.isForeground = true
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0)
            ForegroundTracker.isForeground = false
    }
}
