/*
 * Permission callback that ignores every status change and every result, for callers needing no
 * response.
 */
package com.melviza.booster.ui.activity;

import java.util.HashMap;

public final class EmptyPermissionCallback implements RequestPermissionActivity.PermissionCallback {
    @Override
    public final void onStatusChanged(int status, String permission) {
    }

    @Override
    public final void onResults(HashMap data) {
    }
}
