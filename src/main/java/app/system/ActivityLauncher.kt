package app.system

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Starts activities for links and settings screens without letting a missing handler crash the
 * caller. Callers decide what to show when nothing can take the intent.
 */
object ActivityLauncher {

    /**
     * True when some installed activity can take the intent.
     */
    @JvmStatic
    fun canResolveIntent(context: Context?, intent: Intent): Boolean {
        if (context == null) {
            return false
        }
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * Returns false when no activity could be started for the intent. A context that is not an
     * activity gets a new task, as the system requires.
     */
    @JvmStatic
    fun startActivitySafely(context: Context?, intent: Intent): Boolean {
        if (context == null) {
            return false
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Log.w("ActivityLauncher", "no activity for $intent")
            false
        } catch (e: SecurityException) {
            Log.w("ActivityLauncher", "not allowed to start $intent")
            false
        }
    }

    /**
     * Same as [startActivitySafely], for callers that ignore the result.
     */
    @JvmStatic
    fun launch(context: Context?, intent: Intent) {
        startActivitySafely(context, intent)
    }
}
