/*
 * Turns a view click into a dialog cancel by passing the owning dialog to the optional listener;
 * with a null listener a click does nothing.
 */
package app.boost.ui2

import android.content.DialogInterface
import android.view.View
import listener.ViewClickListener
import com.melviza.booster.ui.dialog.GbAlertDialog

class CancelClickListener(
  private val listener: DialogInterface.OnCancelListener?,
  private val dialog: GbAlertDialog
) : ViewClickListener() {
  override fun onViewClick(v: View) {
    listener?.onCancel(dialog)
  }
}
