package com.google.android.gms.common

import android.app.Activity
import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * A click listener that attempts to resolve a Google Play Services error by launching the provided
 * launcher with the error's resolution intent.
 */
class j_2(
    val t: GoogleApiAvailability,
    val d: Activity,
    val e: Int,
    val i: ActivityResultLauncher<IntentSenderRequest>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is dismissed first, even when no resolution follows.
        dialog.dismiss()
        val pendingIntent =
            t.getErrorResolutionPendingIntent(d, e, /* requestCode= */ 0)
        // A null pending intent means no resolution, so nothing is launched.
        pendingIntent?.intentSender?.let { intentSender ->
            val request = IntentSenderRequest.Builder(intentSender).build()
            i.launch(request)
        }
    }

}
