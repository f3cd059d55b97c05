package feedback

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.webkit.JsResult
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginClient

class ClickAction(
    val kind: Int,
    val target: Any
) : DialogInterface.OnClickListener {

    /**
     * kind 0 expects a JsResult and confirms it; any other kind expects a DeviceAuthDialog. A
     * mismatched target throws ClassCastException.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val jsResult = target as JsResult
                jsResult.confirm()
            }
            else -> {
                val dialog = target as DeviceAuthDialog
                // Restore the content view and restart the login request
                val view: View = dialog.p(false)
                val contentDialog: Dialog? = dialog.A
                // The view is set only when contentDialog exists; the request restarts only when P
                // is non-null.
                contentDialog?.setContentView(view)
                val request: LoginClient.Request? = dialog.P
                if (request != null) {
                    dialog.w(request)
                }
            }
        }
    }

}
