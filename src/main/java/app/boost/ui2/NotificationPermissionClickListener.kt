package app.boost.ui2

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.utils.NotificationPermissionHelper
import listener.ViewClickListener

class NotificationPermissionClickListener(
    val dialog: AlertDialog,
    val activity: Activity,
    val launcher: ActivityResultLauncher<String>
) : ViewClickListener() {
    /**
     * Dismisses the explanation dialog, requests the permission through the launcher, then records
     * an "accept" interaction.
     */
    override fun onViewClick(view: View) {
        dialog.dismiss()

        NotificationPermissionHelper.requestNotificationPermission(activity, launcher)
        saveOthersLog(
            "PUSH_EXPLANATION_INTERACT",
            Pair("interaction_type", "accept")
        )
    }

}
