/*
 * Backs the accept button of the notification explanation dialog: the click closes the dialog,
 * starts the notification permission request and logs the choice.
 */
package app.boost.ui2

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener

class NotificationPermissionClickListener(
    val dialog: AlertDialog,
    val activity: Activity,
    val launcher: ActivityResultLauncher<String>
) : ViewClickListener() {
    /**
     * Dismisses the explanation dialog, requests POST_NOTIFICATIONS through the launcher, then records
     * an "accept" interaction.
     */
    override fun onViewClick(view: View) {
        dialog.dismiss()

        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        // "accept" is logged as soon as the request is launched, before the user answers the
        // system prompt, so it records the tap rather than the grant.
        saveOthersLog(
            "PUSH_EXPLANATION_INTERACT",
            Pair("interaction_type", "accept")
        )
    }

}
