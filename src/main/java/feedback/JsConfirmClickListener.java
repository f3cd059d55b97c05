/*
 * Click listener that calls confirm on its stored WebView JsResult for any click, ignoring the
 * dialog and button index, which reports the JavaScript dialog as accepted.
 */
package feedback;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmClickListener implements DialogInterface.OnClickListener {

    public final JsResult jsResult;

    public JsConfirmClickListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int i) {
        this.jsResult.confirm();
    }
}
