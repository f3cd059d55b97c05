/*
 * Dismisses the dialog on click and, when the availability service yields a resolution
 * PendingIntent for the stored error code, wraps its IntentSender in a request for the
 * activity-result launcher. All four fields are set at construction and read on each click.
 */
package com.google.android.gms.common

import android.app.Activity
import android.content.DialogInterface
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher

/**
 * Click listener that dismisses the dialog and launches the error resolution intent, if there is one.
 */
class k_2 : DialogInterface.OnClickListener {
  val apiAvailability: GoogleApiAvailability
  val activity: Activity
  val errorCode: Int
  val launcher: ActivityResultLauncher<IntentSenderRequest>
  
  constructor(
      apiAvailability: GoogleApiAvailability,
      activity: Activity,
      errorCode: Int,
      launcher: ActivityResultLauncher<IntentSenderRequest>) {
    this.apiAvailability = apiAvailability
    this.activity = activity
    this.errorCode = errorCode
    this.launcher = launcher
  }
  
  override fun onClick(dialog: DialogInterface, which: Int) {
    // Dismiss this dialog.
    dialog.dismiss()
    val pendingIntent = apiAvailability.getErrorResolutionPendingIntent(activity, errorCode, 0)
    // With no resolution intent, the click only closes the dialog.
    if (pendingIntent == null) {
      return
    }
    val intentSender = pendingIntent.intentSender
    // The null fill-in intent and zero flag mask and values leave the sender's intent unchanged.
    val request = IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build()
    launcher.launch(request)
  }
}
