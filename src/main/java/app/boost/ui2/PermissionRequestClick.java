/*
 * A click listener that first logs a status of 1 through the handler's onStatusChanged. It then
 * opens RequestPermissionActivity for the given permissions, with the same handler registered to
 * receive the results.
 */
package app.boost.ui2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melviza.booster.ui.activity.RequestPermissionActivity;

import listener.ViewClickListener;

public final class PermissionRequestClick extends ViewClickListener {
    public final PermissionResultHandler permissionHandler;
    public final FragmentActivity activity;
    public final String[] permissions;
    
    public PermissionRequestClick(FragmentActivity activity, PermissionResultHandler permissionHandler, String[] permissions) {
        this.permissionHandler = permissionHandler;
        this.activity = activity;
        this.permissions = permissions;
    }
    
    @Override
    public void onViewClick(@NonNull View v) {
        // The null permission means the handler always logs this status, and it does so before the
        // permission activity starts.
        permissionHandler.onStatusChanged(1, null);
        RequestPermissionActivity.start(activity, permissionHandler, permissions);
    }
}
