/*
 * Positive-button handler of the download confirmation dialog. It checks the storage write
 * permission and either opens RequestPermissionActivity with a PermissionResultHandler, or shows
 * its own non-cancelable dialog whose buttons go to PermissionRequestClick or
 * PermissionRetryClick. The download details are bundled into a DownloadCallback held by the
 * result handler, so the permission outcome arrives with the URL, MIME type, disposition and
 * manager it concerns.
 */
package app.boost.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melviza.booster.R;
import com.melviza.booster.ui.activity.RequestPermissionActivity;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import app.boost.ui2.AppUtils2;
import app.boost.ui2.PermissionRequestClick;
import app.boost.ui2.PermissionResultHandler;
import app.boost.ui2.PermissionRetryClick;
import listener.ViewClickListener;

public final class StoragePermissionClickListener extends ViewClickListener {
    public final WebViewFragment fragment;
    public final String url;
    public final String mimeType;
    public final String contentDisposition;
    public final DownloadManager downloadManager;

    public StoragePermissionClickListener(WebViewFragment fragment, String url, String mimeType, String contentDisposition, DownloadManager downloadManager) {
        super();
        this.fragment = fragment;
        this.url = url;
        this.mimeType = mimeType;
        this.contentDisposition = contentDisposition;
        this.downloadManager = downloadManager;
    }

    @Override
    public final void onViewClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        DownloadCallback callback = new DownloadCallback(this);
        String msg = AppUtils2.formatRepeatedArgs(1, fragment.getString(R.string.download_request_storage_permission));
        String permissionOk = fragment.getString(R.string.carry_on);
        String permissionCancel = fragment.getString(R.string.cancel);

        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionResultHandler resultHandler = new PermissionResultHandler(callback);

        String perm = permissions[0];
        Context context = activity;
        // Any state other than PERMISSION_DENIED counts as granted.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_DENIED;
        if (!hasPermission) {
            // When the system reports denied, a true entry under the permission's name in the
            // permission_prefs file still counts as granted.
            SharedPreferences prefs = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
            if (prefs.getBoolean(perm, false)) {
                hasPermission = true;
            }
        }

        // The granted branch goes straight to RequestPermissionActivity without this listener's
        // dialog; the other branch first notifies the handler with status 0 and a null value, then
        // shows the explanation dialog.
        if (hasPermission) {
            RequestPermissionActivity.start(activity, resultHandler, permissions);
            return;
        }

        resultHandler.onStatusChanged(0, null);
        GbAlertDialog dialog = new GbAlertDialog(activity);
        dialog.setMessage(msg);
        dialog.setPositiveButton(permissionOk, new PermissionRequestClick(activity, resultHandler, permissions));

        PermissionRetryClick retryClick = new PermissionRetryClick(resultHandler);
        dialog.setNegativeButton(permissionCancel, retryClick);

        // The dialog cannot be dismissed with back or an outside touch, so the user has to pick
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Carries this listener's download (url, MIME type, file name hint, download manager) to the
     * permission result.
     */
    public static final class DownloadCallback {
        public final StoragePermissionClickListener listener;

        public DownloadCallback(StoragePermissionClickListener listener) {
            this.listener = listener;
        }
    }
}
