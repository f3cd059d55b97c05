/*
 * Runs one runtime-permission request and reports the outcome without transition animations. start
 * puts the permission names into the Intent, launches the activity and parks the handler in a
 * static field. onCreate takes that handler, or a no-op if none is set, and splits the permissions
 * into granted and not granted. It then either reports everything at once or asks the system for
 * the missing ones with request code 0. onRequestPermissionsResult builds a result map for every
 * permission originally asked, sends a status code per permission, records a flag in
 * "permission_prefs" for each denied one, and finishes.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.system.AndroidVersion;
import app.boost.ui2.PermissionResultHandler;

public class RequestPermissionActivity extends AppCompatActivity {
    /**
     * Carries the handler across the Intent, which cannot hold it. onCreate moves it into callback
     * and clears this field, so each value serves a single launch.
     */
    public static PermissionResultHandler pendingCallback;

    public PermissionCallback callback;
    public List<String> permissions;
    public ArrayList grantedPermissions;

    public static void start(final FragmentActivity activity, PermissionResultHandler callback, final String[] permissions) {
        Intent intent = new Intent(activity, RequestPermissionActivity.class);
        intent.putExtra("permissions", permissions);
        activity.startActivity(intent);
        // Passing 0, 0 removes the opening animation; finish does the same for closing.
        activity.overridePendingTransition(0, 0);
        pendingCallback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent, so the app beneath shows through the status bar.
        getWindow().setStatusBarColor(0);
        if (pendingCallback != null) {
            callback = pendingCallback;
            pendingCallback = null;
        } else {
            callback = new NoOpPermissionCallback();
        }
        // extract parameters
        permissions = Arrays.asList(getIntent().getStringArrayExtra("permissions"));
        // Where AndroidVersion.isSupported is false, no checks are made and every permission is
        // reported as granted.
        if (!AndroidVersion.isSupported()) {
            deliverResults();
            return;
        }
        ArrayList<String> nonGranted = new ArrayList<>();
        grantedPermissions = new ArrayList();
        for (String permission : permissions) {
            // Any result other than PERMISSION_DENIED counts as already granted.
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                nonGranted.add(permission);
            } else {
                grantedPermissions.add(permission);
            }
        }

        // With nothing left to ask, no system dialog is shown. deliverResults reports the whole
        // list as granted and finishes.
        if (nonGranted.size() == 0) {
            deliverResults();
            return;
        }

        // Status 3 is sent with a null permission just before the system dialog opens.
        callback.onStatusChanged(3, null);
        ActivityCompat.requestPermissions(this, nonGranted.toArray(new String[0]), 0);
    }

    /**
     * Maps every requested permission to PERMISSION_GRANTED without checking each one. It is
     * called only from onCreate's two early exits, where that holds or no check was made.
     */
    public final void deliverResults() {
        HashMap results = new HashMap();
        for (String permission : permissions) {
            results.put(permission, PackageManager.PERMISSION_GRANTED);
        }
        callback.onResults(results);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                HashMap results = new HashMap();
                android.content.SharedPreferences prefs;
                boolean shouldShowRationale;

                // Loops over the field, not the parameter that shadows it, so already-granted
                // permissions also get an entry. For example, with [A, B], A granted before and B
                // granted in the dialog, both get status 4 and the value 0.
                for (String permission : this.permissions) {
                    boolean exist = false;
                    // Matches by name to find the index of this permission in grantResults.
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(permission)) {
                            exist = true;
                            int permissionResult = grantResults[i];
                            results.put(permission, permissionResult);
                            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                                callback.onStatusChanged(4, permission);
                            } else {
                                if (!AndroidVersion.isSupported()) {
                                    shouldShowRationale = false;
                                } else {
                                    // The flag is the negation of the framework answer. Status 6
                                    // is sent when shouldShowRequestPermissionRationale returns
                                    // false, and 5 when it returns true or the version is not
                                    // supported.
                                    shouldShowRationale = !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                                }
                                callback.onStatusChanged(shouldShowRationale ? 6 : 5, permission);
                                prefs = getSharedPreferences("permission_prefs", MODE_PRIVATE);
                                // Records that flag under the permission's name, once for each
                                // denied permission.
                                prefs.edit().putBoolean(permission, shouldShowRationale).apply();
                            }
                            break;
                        }
                    }
                    if (exist) {
                        continue;
                    }
                    // Covers permissions missing from the system arrays, which are empty when the
                    // request is interrupted. Ones granted before onCreate count as granted; the
                    // rest count as denied, with the same status and preference handling as above.
                    if (grantedPermissions.contains(permission)) {
                        callback.onStatusChanged(4, permission);
                        results.put(permission, PackageManager.PERMISSION_GRANTED);
                    } else {
                        if (!AndroidVersion.isSupported()) {
                            shouldShowRationale = false;
                        } else {
                            shouldShowRationale = !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                        }
                        callback.onStatusChanged(shouldShowRationale ? 6 : 5, permission);
                        results.put(permission, PackageManager.PERMISSION_DENIED);
                        prefs = getSharedPreferences("permission_prefs", MODE_PRIVATE);
                        prefs.edit().putBoolean(permission, shouldShowRationale).apply();
                    }
                }

                // The handler gets one map holding every requested permission, then the activity
                // closes.
                callback.onResults(results);
                finish();
                break;
            default:
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Removes the closing animation on every path, including the early exits in onCreate.
        overridePendingTransition(0, 0);
    }

    public interface PermissionCallback {
        void onResults(HashMap map);

        void onStatusChanged(int status, String permission);
    }
}
