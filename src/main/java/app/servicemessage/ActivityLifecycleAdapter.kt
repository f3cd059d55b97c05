/*
 * Base Application.ActivityLifecycleCallbacks with empty bodies, so subclasses override only what
 * they need. Only onActivityStarted stays open; every other callback is final, so subclasses can't
 * hook creation, resume, pause, stop, destroy or state saving.
 */
package app.servicemessage

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {

    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    final override fun onActivityResumed(activity: Activity) {

    }

    final override fun onActivityPaused(activity: Activity) {

    }

    final override fun onActivityStopped(activity: Activity) {

    }

    final override fun onActivityDestroyed(activity: Activity) {

    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}
