/*
 * Ignores all permission results and status changes; RequestPermissionActivity falls back to it
 * when no handler was set.
 */
package com.melviza.booster.ui.activity;

import java.util.HashMap;

public final class NoOpPermissionCallback implements RequestPermissionActivity.PermissionCallback {
    @Override
    public final void onResults(HashMap map) {}

    @Override
    public final void onStatusChanged(int status, String permission) {}
}
