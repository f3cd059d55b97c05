package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object ActivityUtils {

    /**
     * Starts the intent and returns false instead of throwing when no app handles it. Outside an
     * activity the intent gets a new task.
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        if (ContextUtils.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /** Finishes the activity unless it is gone or already finishing. */
    @JvmStatic
    fun finishActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }
}
