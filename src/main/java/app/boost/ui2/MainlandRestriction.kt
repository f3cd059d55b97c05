/*
 * Holds the app-wide result of the region check and shows the dialog that blocks mainland users.
 * MainlandCheckCallback writes isMainland and countryCode and then sets mainlandChecked.
 * showMainlandLimitDialog reads isMainland, shows the limit dialog when it is true, and logs
 * SUBS_CHINAMAIN_SHOW with a mapped trigger value.
 */
package app.boost.ui2

import util.ContextUtils
import android.app.Activity
import android.content.Context
import app.nettest.TaskRunnable
import com.melviza.booster.R
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

object MainlandRestriction {

    var isMainland = false

    val mainlandChecked = AtomicBoolean(false)

    /**
     * Marks a region check request as in flight, so the agreement page does not queue another.
     */
    val requesting = AtomicBoolean(false)

    /**
     * Holds the device locale's country until a successful check replaces it.
     */
    var countryCode: String = Locale.getDefault().country

    var pendingTask: TaskRunnable? = null

    @JvmStatic
    fun showMainlandLimitDialog(context: Context?, o2: SubscriptionCallback?, alertTrigger: Int): Boolean {
        // Returns true, as when the dialog is shown, if there is no context or no Activity behind
        // it; it returns false only when the region is not mainland.
        if (context == null) return true
        val activity = context.let { if (it is Activity) it else ContextUtils.findActivity(context) }
        if (activity !is Activity) return true
        if (isMainland) {
            val dialog = GbAlertDialog(context)
            dialog.setMessage(R.string.chinamainlandlimit)
            dialog.setPositiveButton(R.string.ok, null)
            // The dismiss listener receives o2, so the subscription callback learns when the
            // dialog closes.
            dialog.setOnDismissListener(SubscriptionDismissListener(o2))
            dialog.show()
            var alertTriggerValue = alertTrigger
            // Map the trigger code to the value reported in the log
            alertTriggerValue = when (alertTriggerValue) {
                100010 -> 9
                10000 -> 1
                10001 -> 3
                10002 -> 2
                10003 -> 4
                10004 -> 0
                else -> alertTriggerValue
            }
            saveOthersLog("SUBS_CHINAMAIN_SHOW", Pair("alert_trigger", alertTriggerValue))
            return true
        }
        return false
    }

}
