/*
 * Handles the retry button of the restore-failed dialog. It launches a new restore on the main
 * dispatcher with restoreFlag true and logs the click as button_type 0.
 */
package app.pay

import android.app.Activity
import android.view.View
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RetryRestoreClickListener(val subscriptionManager: SubscriptionManager, val activity: Activity) : ViewClickListener() {
    override fun onViewClick(view: View) {
        CoroutineScope(Dispatchers.Main).launch {
            RestorePurchaseCoroutine(activity, true, subscriptionManager).invokeSuspend()
        }
        saveOthersLog("SUBS_DEVICELIMIT_FAILED", "button_type" to 0)
    }
}
