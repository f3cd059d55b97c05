/*
 * Sets the shared AtomicBoolean when the dialog is dismissed, so code holding the same flag can
 * see it.
 */
package dialog

import android.content.DialogInterface
import java.util.concurrent.atomic.AtomicBoolean

class DismissFlagListener(val dismissedFlag: AtomicBoolean) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        dismissedFlag.set(true)
    }
}
