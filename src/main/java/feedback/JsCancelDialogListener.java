/*
 * Click listener that calls cancel on its stored WebView JsResult on any click, ignoring the
 * dialog and button index, so the JavaScript dialog is answered as dismissed.
 */
package feedback;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelDialogListener implements DialogInterface.OnClickListener {

    public final JsResult jsResult;

    public JsCancelDialogListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int i) {
        this.jsResult.cancel();
    }
}
