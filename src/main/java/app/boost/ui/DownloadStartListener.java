/*
 * When the WebView starts a download, asks the user to confirm with a dialog that shows the URL.
 * The positive button passes the URL, MIME type, content disposition and system DownloadManager to
 * StoragePermissionClickListener, which handles the storage permission step.
 */
package app.boost.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.webkit.DownloadListener;

import com.melviza.booster.R;
import com.melviza.booster.ui.dialog.GbAlertDialog;

public final class DownloadStartListener implements DownloadListener {
    public final WebViewFragment owner;

    public DownloadStartListener(WebViewFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The DownloadManager is looked up through the application context only while the fragment
        // has an activity; if it has none or the service is missing, no dialog appears and the
        // download is dropped.
        DownloadManager dm = owner.getActivity() == null ? null : (DownloadManager) owner.getActivity().getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm != null && owner.getActivity() != null) {
            GbAlertDialog dialog = new GbAlertDialog(owner.getActivity());
            String message = owner.getString(R.string.webview_download_confirm_template, url);
            dialog.setMessage(message);
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.setPositiveButton(R.string.download, new StoragePermissionClickListener(owner, url, mimetype, contentDisposition, dm));
            dialog.show();
        }
    }
}
