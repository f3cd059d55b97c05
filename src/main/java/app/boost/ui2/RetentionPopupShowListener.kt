/*
 * When the dialog appears, this logs a retention popup exposure tagged with dialogLogType. It then
 * writes the current elapsed-realtime time into the caller's LongRef.
 */
package app.boost.ui2

import android.content.DialogInterface
import android.os.SystemClock
import com.melviza.booster.model.log.saveOthersLog
import kotlin.jvm.internal.Ref

class RetentionPopupShowListener(
    val dialogLogType: String,
    val dialogShowMillis: Ref.LongRef
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        saveOthersLog("RETENTION_POPUP_EXPOSE", "retention_popup_type" to dialogLogType)
        this.dialogShowMillis.element = SystemClock.elapsedRealtime()
    }
}
