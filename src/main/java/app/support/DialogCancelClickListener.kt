package app.support

import android.content.DialogInterface
import android.view.View
import listener.ViewClickListener

/**
 * A dialog's cancel button: the click is handled as a cancel of the dialog, so the dialog's
 * cancel listener runs whether the user taps the button or backs out.
 */
class DialogCancelClickListener(
    private val cancelListener: DialogInterface.OnCancelListener,
    private val dialog: DialogInterface
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        cancelListener.onCancel(dialog)
    }
}
