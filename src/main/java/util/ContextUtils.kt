package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.EdgeToEdge

object ContextUtils {

    /**
     * Lets the activity draw behind the status and navigation bars; its insets listeners then pad
     * the content.
     */
    @JvmStatic
    fun setup(activity: ComponentActivity) {
        EdgeToEdge.enable(activity)
    }

    /**
     * Walks the wrapper chain down to the activity, or null when the context belongs to none,
     * e.g. the application.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
