/*
 * Reacts to a dialog being shown, by kind. Kind 0 logs a show event for the web view activity's
 * scene and skips it when the scene is null. Any other kind makes the reward video dialog's status
 * view visible and plays the failure animation in it.
 */
package app.subscription

import android.content.DialogInterface
import android.view.View
import app.binding.DialogRewardVideoBinding
import app.log.EventLogger
import com.melviza.booster.model.log.permission.Android11ExternalPermissionErrorDialogShow
import com.melviza.booster.ui.activity.WebViewActivity

class WebViewDialogShowListener(
    private val kind: Int,
    private val target: Any,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val act = target as WebViewActivity
                act.scene?.also {
                    EventLogger.logEvent(Android11ExternalPermissionErrorDialogShow(it))
                }
            }
            else -> {
                // The target must be the dialog's binding, not the dialog itself; any other type
                // throws at the cast.
                val binding = target as DialogRewardVideoBinding
                binding.rewardStatus.run {
                    visibility = View.VISIBLE
                    setAnimation("reward_video_fail.json")
                    playAnimation()
                }
            }
        }
    }
}
