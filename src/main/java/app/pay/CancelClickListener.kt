/*
 * Records a click on the restore-failed dialog's cancel button as a log event with button_type 1.
 */
package app.pay

import android.view.View
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener

class CancelClickListener : ViewClickListener() {
    override fun onViewClick(view: View) {
        saveOthersLog("SUBS_DEVICELIMIT_FAILED", "button_type" to 1)
    }
}
