/*
 * Receives permission results from RequestPermissionActivity for a pending download held in
 * owner.listener. When write-storage access is granted, it enqueues a DownloadManager request for
 * the listener's URL into the public Downloads folder and shows a toast. When access is denied and
 * the system would show no rationale, it offers a dialog that leads to the app settings.
 * onStatusChanged turns status changes for write storage, or for a null permission, into download
 * authority logs.
 */
package app.boost.ui2;

import android.Manifest;
import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.boost.ui.OpenAppSettingsListener;
import app.boost.ui.StoragePermissionClickListener;
import app.log.EventLogger;
import app.system.AppContextHolder;
import com.melviza.booster.R;
import com.melviza.booster.model.log.permission.AuthorityLogFactory;
import com.melviza.booster.ui.activity.RequestPermissionActivity;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import java.util.HashMap;

/**
 * Handles the permission request result for download.
 * Receives permission callback results from RequestPermissionActivity.
 */
public final class PermissionResultHandler implements RequestPermissionActivity.PermissionCallback {
    public final StoragePermissionClickListener.DownloadCallback owner;
    
    public PermissionResultHandler(StoragePermissionClickListener.DownloadCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void onResults(HashMap results) {
        // A missing key yields null and falls into the denied branch.
        Integer writePermResult = (Integer) results.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoragePermissionClickListener listener = owner.listener;
        // Any result other than PERMISSION_DENIED (-1) counts as granted, for example
        // PERMISSION_GRANTED (0).
        if (writePermResult != null && writePermResult != PackageManager.PERMISSION_DENIED) {
            // Permission granted - start download
            try {
                String url = listener.url;
                String mimetype = listener.mimeType;
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.allowScanningByMediaScanner();
                request.setMimeType(mimetype);
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                // The file name is guessed from the URL, the content disposition and the MIME type
                // together.
                String fileName = URLUtil.guessFileName(url, listener.contentDisposition, mimetype);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                // Enqueueing hands the download to the system service; the toast below only
                // confirms that it started.
                listener.downloadManager.enqueue(request);
                String msg = AppContextHolder.get().getString(R.string.begin_download_template, url);
                ToastUtils.showText(msg, true);
            } catch (NullPointerException | IllegalArgumentException | SecurityException e) {
                // A null URL, a URI that DownloadManager rejects or a SecurityException lands here
                // and shows a failure toast instead of crashing.
                e.printStackTrace();
                ToastUtils.showToast(R.string.download_failed_unknown_error);
            }
        } else {
            // Permission denied - show settings dialog if appropriate
            Fragment fragment = listener.fragment;
            // shouldShowRequestPermissionRationale is false once the user has chosen not to be
            // asked again, so the settings dialog is offered when a fresh prompt cannot help. A
            // fragment with no activity shows nothing.
            if (fragment.getActivity() != null && !ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                GbAlertDialog dialog = new GbAlertDialog(fragment.getActivity());
                dialog.setMessage(R.string.download_request_storage_permission_in_setting);
                // The positive button hands off to OpenAppSettingsListener; cancel just dismisses
                // the dialog.
                dialog.setPositiveButton(R.string.go_to_settings, new OpenAppSettingsListener());
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.show();
            }
        }
    }
    
    @Override
    public void onStatusChanged(int checkResult, String permission) {
        // A null permission stands for the whole request, and results for any other permission are
        // not logged.
        if (permission == null || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EventLogger.logEvent(AuthorityLogFactory.newLog(checkResult, "download"));
        }
    }
}
