package app.compat

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Why this app's earlier processes ended, newest first.
 */
@RequiresApi(Build.VERSION_CODES.R)
object ExitReasons {
    @JvmStatic
    fun query(activityManager: ActivityManager): List<ApplicationExitInfo> =
        activityManager.getHistoricalProcessExitReasons(null, 0, 0)
}
