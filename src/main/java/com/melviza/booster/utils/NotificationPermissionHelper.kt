/*
 * Decides after a boost whether to show a custom dialog about notification permission, and
 * requests POST_NOTIFICATIONS through an ActivityResultLauncher that the caller registered. The
 * dialog appears only on Android 13 and later, only when the stored success count equals one of
 * successCounts, and only while the permission is not granted. Once it is shown, the two buttons
 * hand control to listener classes that take the dialog, and for the accept button also the
 * activity and launcher.
 */
package com.melviza.booster.utils

import app.boost.ui2.AppPreferences
import boost.BindingPreDrawListener
import app.boost.ui2.NotificationPermissionClickListener
import app.boost.ui2.PushExplanationRejectListener

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.melviza.booster.R

import com.melviza.booster.databinding.DialogNotifcationPermissionBinding

object NotificationPermissionHelper {
    /**
     * The count is read under this key with a default of 0, and 0 is not in successCounts, so a
     * missing value never shows the dialog.
     */
    private const val KEY_ACC_SUCCESS_COUNT = "pref_key_total_acc_success_count"

    // Numbers of successful boosts after which the dialog is offered
    val successCounts = setOf(2, 4)

    /**
     * Returns true only when the dialog was shown. For example, a count of 4 on API 34 without the
     * permission shows the dialog and returns true; a count of 3, or a permission already granted,
     * returns false.
     */
    fun showNotificationPermissionDialog(
        activity: Activity,
        permissionLauncher: ActivityResultLauncher<String>
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val count = AppPreferences.prefs.getInt(KEY_ACC_SUCCESS_COUNT, 0)
            if (successCounts.contains(count)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        val dialogBinding = DialogNotifcationPermissionBinding.inflate(LayoutInflater.from(activity))
                        // Not cancelable, so Back or a tap outside the dialog does nothing and the
                        // user has to pick one of the two buttons.
                        val d = AlertDialog.Builder(activity).setView(dialogBinding.root).setCancelable(false).create()

                        // The binding is handed to a pre-draw listener, which runs before the
                        // button row is first drawn.
                        dialogBinding.buttonContainer.viewTreeObserver.addOnPreDrawListener(BindingPreDrawListener(dialogBinding))

                        dialogBinding.iAmIn.setOnClickListener(NotificationPermissionClickListener(d, activity, permissionLauncher))
                        dialogBinding.maybeLatter.setOnClickListener(PushExplanationRejectListener(d))
                        d.show()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Asks for POST_NOTIFICATIONS through the launcher on Android 13 and later, unless it is
     * already granted; below 13 notifications need no runtime permission.
     */
    fun requestNotificationPermission(activity: Activity, permissionLauncher: ActivityResultLauncher<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
