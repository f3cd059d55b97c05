/*
 * A click listener that only records a status of 2 through the shared PermissionResultHandler; it
 * does not reopen the permission request.
 */
package app.boost.ui2;

import android.view.View;

import androidx.annotation.NonNull;

import listener.ViewClickListener;

public final class PermissionRetryClick extends ViewClickListener {
    public final PermissionResultHandler permissionHandler;
    
    public PermissionRetryClick(PermissionResultHandler permissionHandler) {
        this.permissionHandler = permissionHandler;
    }
    
    @Override
    public void onViewClick(@NonNull View v) {
        permissionHandler.onStatusChanged(2, null);
    }
}
