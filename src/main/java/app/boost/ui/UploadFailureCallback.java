/*
 * Upload callback for a WebView image upload that, on failure, logs the message under WEBVIEW and
 * reports a result of true to the page through the fragment.
 */
package app.boost.ui;

import app.log.Logger2;
import app.upload.UploadCallback;

public final class UploadFailureCallback extends UploadCallback {
    public final WebViewFragment.ImageUploadCallback holder;

    public UploadFailureCallback(WebViewFragment.ImageUploadCallback holder) {
        super(0);
        this.holder = holder;
    }

    public final void onUploadFailed(int code, String message) {
        Logger2.logError("WEBVIEW", "Upload the picture failed:" + message);
        // The result is sent only while the fragment still has a context.
        if (this.holder.getFragment().getContext() != null) {
            this.holder.getFragment().sendImageUploadResult(true);
        }
    }
}
