package app.pay

import android.content.DialogInterface
import app.boost.ui2.BoostManager
import com.melviza.booster.model.log.saveOthersLog

/**
 * Closes the device-limit restore flow once its success dialog goes away: the success is logged
 * beside the flow's show, click and failure events, with the game being boosted (if any) and
 * whether the restore was the retry from the failure dialog.
 */
class CurrentGameIdProvider(private val restoreFlag: Boolean) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val gid = BoostManager.getCurrentGameId()
        saveOthersLog("SUBS_DEVICELIMIT_SUCCESS", gid?.let { "gid" to it }, "retry" to restoreFlag)
    }
}
